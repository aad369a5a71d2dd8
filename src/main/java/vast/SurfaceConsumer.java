/*
 * Passes a SurfaceHolder's current surface to VAST surface listeners. Mode 0 expects an
 * OnSurfaceAvailableListener and gives it the surface with the frame's width and height. Any other
 * mode expects an OnSurfaceDestroyedListener and gives it the surface. Both modes do nothing while
 * the holder has no surface.
 */
package vast;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

public final class SurfaceConsumer implements Consumer {
    public final int mode;
    /**
     * The holder is read on every accept call, so each call sees the surface and frame as they are
     * at that moment.
     */
    public final SurfaceHolder holder;

    public SurfaceConsumer(SurfaceHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument is cast according to mode, so passing the other kind of listener
                // throws ClassCastException.
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                SurfaceHolder surfaceHolder = this.holder;
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    // The size is taken from getSurfaceFrame at the time of the call, not cached.
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                    return;
                }
                return;
            default:
                Surface surface2 = this.holder.getSurface();
                if (surface2 != null) {
                    ((VastSurfaceHolder.OnSurfaceDestroyedListener) obj).onSurfaceDestroyed(surface2);
                    return;
                }
                return;
        }
    }
}
