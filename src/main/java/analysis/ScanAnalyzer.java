package analysis;

import androidx.camera.core.ImageProxy;

import scanlistener.ScanResultListener;

/**
 * Looks for codes in a camera frame and tells the listener. The frame is closed by the caller
 * when this returns, so an analyzer takes what it needs from it before.
 */
public abstract class ScanAnalyzer {
    /**
     * Runs once per frame; the frame is closed on return, so nothing may keep a reference to
     * image.
     */
    public abstract void analyze(ImageProxy image, ScanResultListener listener);
}
