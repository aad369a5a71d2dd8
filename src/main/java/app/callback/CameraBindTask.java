/*
 * Builds a CameraX preview and a YUV frame analysis, then binds both to the controller's lifecycle
 * owner through the camera provider, replacing any earlier binding. The controller's CameraConfig
 * supplies the lens facing and turns the analysis builder into the analysis. Frames go to a
 * ScanLifecycleObserver on a background thread. Only the latest frame is kept, so slow analysis
 * drops frames rather than queueing them. Event 1002 follows a successful bind; any exception is
 * logged under "CameraScan" and nothing is dispatched.
 */
package app.callback;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.Executors;

import app.scan.CameraScanController;
import app.scan.ScanLifecycleObserver;
import config.CameraConfig;
import events.AppEventDispatcher;

/**
 * Kind 11 of the minifier-merged MultiTaskRunnable, standing on its own: once the camera provider
 * is ready, binds the preview and the frame analysis to the controller's lifecycle owner.
 */
public final class CameraBindTask implements Runnable {
    public final CameraScanController controller;

    public CameraBindTask(CameraScanController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CameraScanController controller = this.controller;
        try {
            CameraConfig config = controller.cameraSelector;
            CameraSelector.Builder selector = new CameraSelector.Builder();
            // -1 adds no lens requirement, so the selector puts no limit on which camera is used.
            if (config.lensFacing != -1) {
                selector.requireLensFacing(config.lensFacing);
            }
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(controller.previewView.getSurfaceProvider());

            ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder()
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
            ImageAnalysis analysis = config.options(analysisBuilder);
            // Each run creates a new single-thread executor for the analyzer.
            analysis.setAnalyzer(Executors.newSingleThreadExecutor(), new ScanLifecycleObserver(controller));

            // get() blocks until the provider future completes and throws if the future failed,
            // which the catch below logs.
            ProcessCameraProvider provider = controller.cameraProviderFuture.get();
            // The old binding is removed before the new one is made.
            if (controller.camera != null) {
                provider.unbindAll();
            }
            // The returned camera is stored so a later run sees that a binding exists and unbinds
            // first.
            controller.camera = provider.bindToLifecycle(controller.lifecycleOwner, selector.build(), preview, analysis);

            AppEventDispatcher.dispatch(1002);
        } catch (Exception e) {
            Log.w("CameraScan", e);
        }
    }
}
