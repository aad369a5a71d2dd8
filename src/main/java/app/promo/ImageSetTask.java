/*
 * UI-thread Runnable that puts a downloaded Bitmap into an ImageView and requests layout, but only
 * while the owning activity is neither finishing nor destroyed.
 */
package app.promo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageSetTask implements Runnable {
    private final Activity activity;
    private final ImageView image;
    private final Bitmap bitmap;

    ImageSetTask(Activity activity, ImageView image, Bitmap bitmap) {
        this.activity = activity;
        this.image = image;
        this.bitmap = bitmap;
    }

    public static Activity activityOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((ImageSetTask) o).activity;
        return null;
    }

    public static ImageView imageOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((ImageSetTask) o).image;
        return null;
    }

    public static Bitmap bitmapOf(Object o) {
        if( (StateGate.getState()> 0) )
            return ((ImageSetTask) o).bitmap;
        return null;
    }

    @Override
    public void run() {
        try {
            // The finishing check runs on every API level. The destroyed check needs API 17, where
            // Activity.isDestroyed was added, so older devices rely on the finishing check alone.
            Activity activity = activityOf(this); if( UiCalls2.isActivityFinishing(activity) )
                return; if( (ConfigGate.getSdkVersion()>= 17) && UiCalls2.isActivityDestroyed(activity) )
                return;
            ImageView image = imageOf(this);
            // bitmapOf returns null unless StateGate.getState() is positive, and in that case null
            // is what gets passed on to the image.
            ModeGate.setImageBitmap(image, bitmapOf(this));
            UiCalls2.requestViewLayout(image);
        } catch (Throwable ignored) {}
    }
}
