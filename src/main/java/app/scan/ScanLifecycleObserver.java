/*
 * Connects CameraX to result delivery. As an image analyzer it forwards frames to the controller's
 * ScanAnalyzer, and as the observer of resultLiveData it plays feedback and calls the result
 * callback. Both paths read the controller's active and busy flags.
 */
package app.scan;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Observer;

import analysis.ScanAnalyzer;

import scanner.ScanResult;
import scanner.ScanResultCallback;

public final class ScanLifecycleObserver implements Observer, ImageAnalysis.Analyzer {
    public final CameraScanController owner;

    public ScanLifecycleObserver(CameraScanController owner) {
        this.owner = owner;
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        CameraScanController ctrl = this.owner;
        if (ctrl.active && !ctrl.busy) {
            ScanAnalyzer analyzer = ctrl.analyzer;
            if (analyzer != null) analyzer.analyze(imageProxy, ctrl.resultSink);
        }
        // Closed on every path, even when the frame is skipped, because CameraX delivers no
        // further frames until the current one is closed.
        imageProxy.close();
    }

    @Override
    public void onChanged(Object obj) {
        CameraScanController ctrl = this.owner;
        ScanResult result = (ScanResult) obj;
        if (result != null) {
            // Holding the controller's lock keeps the busy test and the busy set together.
            synchronized (ctrl) {
                if (!ctrl.busy && ctrl.active) {
                    ctrl.busy = true;
                    if (ctrl.pauseOnResult && ctrl.feedback != null) {
                        ctrl.feedback.play();
                    }
                    Object obj2 = ctrl.resultCallback;
                    if (obj2 != null) {
                        ScanResultCallback resultCallback = (ScanResultCallback) obj2;
                        resultCallback.onScanResultCallback(result);
                    }
                    ctrl.busy = false;
                }
            }
        } else {
            // A null value is reported to the callback as a failure.
            ScanResultCallback resultCallback = (ScanResultCallback) ctrl.resultCallback;
            if (resultCallback != null) resultCallback.onScanResultFailure();
        }
    }
}
