/*
 * Receives timing information when an operation reports success.
 */
package webview;

public interface SuccessCallback {
    void onSuccess(TimingInfo timingInfo);
}
