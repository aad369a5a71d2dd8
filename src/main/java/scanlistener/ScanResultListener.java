package scanlistener;

import scanner.ScanResult;

/** Where an analyzer hands what it found in a frame (addObserver), or that it found nothing. */
public interface ScanResultListener {
    void addObserver(ScanResult result);

    /**
     * Takes no argument, since a frame without a code has nothing to report.
     */
    void onFailure();
}
