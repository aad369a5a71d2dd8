package app.scan;

import scanlistener.ScanResultListener;
import scanner.ScanResult;

/**
 * The scan role of the minifier-merged app/bridge/ObjectAdapter, standing on its own: what the
 * analyzer finds goes to the controller's live data, and a frame without a code posts null.
 */
public final class ScanResultSink implements ScanResultListener {
    public final CameraScanController controller;

    public ScanResultSink(CameraScanController controller) {
        this.controller = controller;
    }

    @Override
    public void addObserver(ScanResult result) {
        // postValue may be called from any thread. Several results posted before the main thread
        // delivers them reach observers only as the last one.
        controller.resultLiveData.postValue(result);
    }

    @Override
    public void onFailure() {
        // A failure posts null, so observers must handle a null result.
        controller.resultLiveData.postValue(null);
    }
}
