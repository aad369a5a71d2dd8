/*
 * Exposes the total time spent on the UI thread, in milliseconds, as a boxed Long.
 */
package webview;

public interface TimingInfo {
    Long getTotalTimeInUiThreadMillis();
}
