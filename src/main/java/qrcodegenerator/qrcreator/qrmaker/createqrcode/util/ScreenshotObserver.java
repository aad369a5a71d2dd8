/*
 * Watches a content source and, on each change, hands a screenshot scan to a background task that
 * reads and updates this observer's count. isSmallerThanScreen supports that task by reading only
 * an image's decoded bounds and comparing them with the display size.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.WindowManager;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

public final class ScreenshotObserver extends ContentObserver {
    public boolean active = false;
    /**
     * Image count from the last scan; zero means no count has been recorded yet.
     */
    public int count;
    public static ScreenshotObserver instance = null;

    public ScreenshotObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        App.instance.runInBackground(new ScreenshotScanTask(this));
    }

    /**
     * True when the image's longer side fits within the screen's longer side, or its shorter side
     * fits within the shorter one; for example, a 1080x2400 screen and a 3000x4000 image give
     * false. Also false when no window service is available.
     */
    public static boolean isSmallerThanScreen(ScreenshotObserver observer, String path) {
        observer.getClass();
        Object systemService = App.instance.getSystemService("window");
        boolean smaller = false;

        if (systemService != null) {
            Point displaySize = new Point();
            ((WindowManager) systemService).getDefaultDisplay().getSize(displaySize);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int screenMax = Math.max(displaySize.x, displaySize.y);
            int screenMin = Math.min(displaySize.x, displaySize.y);
            int imgMax = Math.max(options.outWidth, options.outHeight);
            int imgMin = Math.min(options.outWidth, options.outHeight);
            if (screenMax >= imgMax || screenMin >= imgMin) {
                smaller = true;
            }
        }

        return smaller;
    }
}
