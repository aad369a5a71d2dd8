package scanner;

/** Hears the camera scanner: a frame with a code, or a frame without one. */
public interface ScanResultCallback {
    void onScanResultCallback(ScanResult result);

    /**
     * Takes no argument, since a frame without a code has nothing to report.
     */
    void onScanResultFailure();
}
