package scanner;

import android.view.View;

import analysis.ScanAnalyzer;

/** The camera scanner a scan screen drives: analyzer, result callback, torch, start and release. */
public abstract class CameraScan {

    /**
     * The setters return the scanner so they can be chained before startCamera, e.g.
     * setAnalyzer(a).setResultCallback(c).
     */
    public abstract CameraScan setTorchView(View view);

    public abstract void enableTorch(boolean enable);

    public abstract boolean isTorchOn();

    public abstract void release();

    public abstract CameraScan setAnalyzer(ScanAnalyzer analyzer);

    public abstract CameraScan setResultCallback(ScanResultCallback callback);

    public abstract void startCamera();
}
