package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera and a camera device can't be had
 * here). Its one camera films the picture file named by the system property
 * {@value #PICTURE_PROPERTY}: while a binding's lifecycle owner is started, each bound
 * ImageAnalysis gets that picture as a frame on its executor, the next one 100 ms after the last
 * was closed. With the property unset the camera sends no frames. Binding follows the owner's
 * lifecycle as CameraX does (frames stop when it stops, the binding ends when it is destroyed).
 */
public final class ProcessCameraProvider {
    public static final String PICTURE_PROPERTY = "scan.camera.picture";

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private Binding binding;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /** Must be called on the main thread, as CameraX asks. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Ignores the selector and drops any earlier binding, unlike CameraX, which keeps use
        // cases bound to other owners.
        unbindAll();
        binding = new Binding(owner, useCases);
        owner.getLifecycle().addObserver(binding);
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            Thread thread = new Thread(() -> film(binding, path), "stand-in camera");
            thread.setDaemon(true);
            thread.start();
        }
        return binding.camera;
    }

    public void unbindAll() {
        if (binding != null) {
            binding.bound = false;
            binding.owner.getLifecycle().removeObserver(binding);
            binding = null;
        }
    }

    private static void film(Binding binding, String path) {
        // An unreadable file decodes to null, and then no frame is ever sent.
        Bitmap picture = BitmapFactory.decodeFile(path);
        AtomicBoolean inFlight = new AtomicBoolean();
        while (binding.bound && picture != null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            for (UseCase useCase : binding.useCases) {
                if (!(useCase instanceof ImageAnalysis)) continue;
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                if (binding.started && analysis.analyzer != null && inFlight.compareAndSet(false, true)) {
                    ImageProxy frame = new ImageProxy(picture.copy(Bitmap.Config.ARGB_8888, false), () -> inFlight.set(false));
                    analysis.executor.execute(() -> analysis.analyzer.analyze(frame));
                }
            }
        }
    }

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final UseCase[] useCases;
        final Camera camera = new Camera();
        volatile boolean bound = true;
        volatile boolean started;

        Binding(LifecycleOwner owner, UseCase[] useCases) {
            this.owner = owner;
            this.useCases = useCases;
            this.started = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            started = source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
            if (event == Lifecycle.Event.ON_DESTROY && binding == this) {
                unbindAll();
            }
        }
    }
}
