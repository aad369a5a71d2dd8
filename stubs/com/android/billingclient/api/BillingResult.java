// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (not served here).
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    static BillingResult ok() {
        return newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int code) {
            result.responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            result.debugMessage = message;
            return this;
        }

        /**
         * Hands back the builder's one instance, so setters called after build change that result;
         * Play Billing builds a new one.
         */
        public BillingResult build() {
            return result;
        }
    }
}
