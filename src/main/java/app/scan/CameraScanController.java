/*
 * Runs a CameraX barcode scan session for a fragment. The constructor registers a lifecycle hook,
 * an observer on resultLiveData, a tap-to-focus touch listener that wraps a pinch
 * ScaleGestureDetector, and the scan feedback. startCamera fetches the camera provider
 * asynchronously and hands binding to CameraBindTask on the main thread. Analysed frames and
 * results then pass through ScanLifecycleObserver, gated by the shared active and busy flags. The
 * torch, zoom and release calls act on camera once it is assigned, and the torch and zoom calls
 * return early while it is null.
 */
package app.scan;

import android.content.Context;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import analysis.ScanAnalyzer;

import app.callback.CameraBindTask;

import config.CameraConfig;

import feedback.ScanFeedback;

import gestures.ScaleListener;

import hooks.LifecycleHook;

import app.ui.listeners.ScanPermissionCallback;

import scanner.CameraScan;
import scanner.ScanResultCallback;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.ViewfinderView;

public final class CameraScanController extends CameraScan {

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewView previewView;
    public final ScanFeedback feedback;
    public final ScanResultSink resultSink;
    public final MutableLiveData resultLiveData;
    /**
     * Constant true, so ScanLifecycleObserver plays the feedback on every accepted result.
     */
    public final boolean pauseOnResult = true;

    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public Camera camera;
    public CameraConfig cameraSelector;
    public ViewfinderView viewfinderView;

    public ScanAnalyzer analyzer;
    public Object resultCallback;

    /**
     * Volatile because the analysis thread reads it; release clears it so later frames are dropped
     * without analysis.
     */
    public volatile boolean active = true;
    /**
     * Set while a result is being delivered, so frames and further results are ignored until the
     * callback returns.
     */
    public volatile boolean busy;

    public View torchView;
    public ScanPermissionCallback torchToggle;
    public ScanPermissionCallback zoomView;

    /**
     * Touch-down position and time are written and read by FocusTouchListener to decide whether a
     * gesture was a tap.
     */
    public float downX;
    public float downY;
    public long touchDownTime;
    public boolean tapPending;

    public CameraScanController(ScanFragment fragment, PreviewView previewView) {
        ScaleListener scaleListener = new ScaleListener(this);
        Context ctx = fragment.getContext();
        LifecycleOwner owner = fragment.getViewLifecycleOwner();

        this.context = ctx;
        this.lifecycleOwner = owner;
        this.previewView = previewView;
        owner.getLifecycle().addObserver(new LifecycleHook(this));
        this.resultLiveData = new MutableLiveData();
        // LiveData delivers to this observer only while the view lifecycle is at least started.
        this.resultLiveData.observe(owner, new ScanLifecycleObserver(this));
        this.resultSink = new ScanResultSink(this);

        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(ctx, scaleListener);
        // The scale detector is passed in so that one touch listener handles both tap focus and
        // pinch zoom.
        previewView.setOnTouchListener(new FocusTouchListener(this, scaleDetector));

        this.feedback = new ScanFeedback(ctx);
    }

    @Override
    public CameraScan setTorchView(View view) {
        this.torchView = view;
        return this;
    }

    @Override
    public void enableTorch(boolean enable) {
        Camera cam = this.camera;
        // Does nothing when no camera is assigned yet or the device has no flash.
        if (cam == null || !cam.getCameraInfo().hasFlashUnit()) return;
        this.camera.getCameraControl().enableTorch(enable);
        // Mirrors the requested state on the fragment's torch button through its selected state.
        ScanPermissionCallback callback = this.torchToggle;
        if (callback != null) {
            ImageView torchBtnImg = callback.fragment.torchButton;
            if (torchBtnImg != null) {
                torchBtnImg.setSelected(enable);
            }
        }
    }

    @Override
    public boolean isTorchOn() {
        Camera cam = this.camera;
        if (cam != null) {
            Integer torchValue = (Integer) cam.getCameraInfo().getTorchState().getValue();
            // 1 is CameraX's TorchState.ON; a missing value counts as off.
            if (torchValue != null && torchValue == 1) return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Cleared first so frames that arrive during teardown are no longer analysed.
        this.active = false;
        ScanFeedback fb = this.feedback;
        if (fb != null) fb.close();
        ListenableFuture<ProcessCameraProvider> future = this.cameraProviderFuture;
        if (future != null) {
            try {
                // get() blocks until the provider is available; any failure here is only logged
                // and leaves the torch button unchanged.
                future.get().unbindAll();
                ScanPermissionCallback callback = this.torchToggle;
                if (callback != null) {
                    ImageView torchBtnImg = callback.fragment.torchButton;
                    if (torchBtnImg != null) {
                        torchBtnImg.setSelected(false);
                    }
                }
            } catch (Exception exc) {
                Log.w("CameraScan", exc);
            }
        }
    }

    @Override
    public CameraScan setAnalyzer(ScanAnalyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan setResultCallback(ScanResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    @Override
    public void startCamera() {
        if (this.cameraSelector == null) {
            // When no selector has been configured, a default CameraConfig is built for this
            // context.
            this.cameraSelector = new CameraConfig(this.context, -1);
        }
        Log.println(3, "CameraScan",
                "CameraConfig: " + this.cameraSelector.getClass().getSimpleName());
        // The provider arrives asynchronously, and CameraBindTask runs on the main executor once
        // it resolves; the future is kept so release can unbind.
        this.cameraProviderFuture = ProcessCameraProvider.getInstance(this.context);
        Executor mainExecutor = ContextCompat.getMainExecutor(this.context);
        this.cameraProviderFuture.addListener(new CameraBindTask(this), mainExecutor);
    }

    public ZoomState getZoomState() {
        Camera cam = this.camera;
        if (cam != null) {
            // Null while no camera is assigned or before the camera has published a zoom state.
            return cam.getCameraInfo().getZoomState().getValue();
        }
        return null;
    }

    public void setZoomRatio(float ratio) {
        ZoomState zoomState = getZoomState();
        if (zoomState == null) return;
        float maxZoom = zoomState.getMaxZoomRatio();
        float minZoom = zoomState.getMinZoomRatio();
        // Clamped into the camera's range: with min 1.0 and max 8.0, a request of 10 becomes 8.0
        // and a request of 0.5 becomes 1.0.
        float clamped = Math.max(Math.min(ratio, maxZoom), minZoom);
        this.camera.getCameraControl().setZoomRatio(clamped);
        ScanPermissionCallback callback = this.zoomView;
        if (callback != null) {
            // The zoom view's progress gets the clamped ratio, not the requested one.
            callback.setScanProgress(clamped);
        }
    }
}
