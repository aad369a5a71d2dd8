/*
 * Feeds typing in the Wi-Fi form back into WifiQrContent: kind 0 watches the SSID field and any
 * other kind watches the password field. Only afterTextChanged acts. Both kinds share the owner's
 * analyticsSent flag, so the input events are logged once per form, whichever field is typed in
 * first. An SSID change also calls clearInput so the next button follows whether the SSID is
 * empty, while a password change only stores the text.
 */
package app.barcode.ui;

import android.text.Editable;
import android.text.TextWatcher;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public final class WifiInputWatcher implements TextWatcher {
    public final int kind;
    public final WifiQrContent owner;

    public WifiInputWatcher(WifiQrContent owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // No-op.
    private final void beforeSsidChanged(int start, int count, int after, CharSequence text) {}

    // No-op.
    private final void onSsidChanged(int start, int count, int after, CharSequence text) {}

    // No-op.
    private final void beforePasswordChanged(int start, int count, int after, CharSequence text) {}

    // No-op.
    private final void onPasswordChanged(int start, int count, int after, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        WifiQrContent owner = this.owner;
        switch(this.kind) {
            case 0:
                if (!owner.analyticsSent) {
                    // The flag is set before logging so later edits in either field skip the
                    // events.
                    owner.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Wifi");
                    // The extra event fires only while QrCodeUtils.createEntryType is zero.
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Wifi");
                    }
                }
                // A null Editable leaves the stored ssid and the next-button state unchanged.
                if (editable != null) {
                    owner.ssid = editable.toString();
                    owner.clearInput();
                }

                return;
            default: {
                if (!owner.analyticsSent) {
                    owner.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Wifi");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Wifi");
                    }
                }
                if (editable != null) {
                    owner.password = editable.toString();
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Nothing happens before or during an edit; only the final text is used.
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        int kind = this.kind;
    }
}
