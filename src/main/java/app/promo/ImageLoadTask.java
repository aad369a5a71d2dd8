/*
 * Background task that downloads an image from a stored URL and decodes it to a bitmap. It then
 * posts an ImageBitmapUpdater to the activity's UI thread to put the bitmap into the image view.
 * Connect and read timeouts are both 10000. The stream is closed on success and on failure alike.
 * Any throwable ends the task quietly with no image set.
 */
package app.promo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageLoadTask implements Runnable {
    private final Activity activity;
    private final ImageView image;
    private final String url;

    ImageLoadTask(Activity activity, ImageView image, String url) {
        this.activity = activity;
        this.image = image;
        this.url = url;
    }

    public static ImageView getImage(Object o) {
        return UiCalls.getGateState() <= 0 ? ((ImageLoadTask) o).image : null;
    }

    public static String getUrl(Object o) {
        return AppUiHelper.getModeGate() < 0 ? ((ImageLoadTask) o).url : null;
    }

    public static Activity getActivity(Object o) {
        return UiHelper.getConfigGate() <= 0 ? ((ImageLoadTask) o).activity : null;
    }

    @Override
    public void run() {
        InputStream in = null;
        try {
            String target = getUrl(this);
            // A null URL from the gated accessor makes this constructor throw
            // MalformedURLException, which the catch below absorbs.
            URL parsed = new URL(target);
            URLConnection conn = UiHelper.openConnection(parsed);
            AppUiHelper.setConnectTimeout(conn, 10000);
            AppUiHelper.setReadTimeout(conn, 10000);
            in = AppUiHelper.getInputStream2(conn);
            Bitmap bitmap = AppUiHelper.decodeBitmapStream(in);
            // When decoding yields null, nothing is posted, so the image view keeps whatever it
            // showed before.
            if (bitmap != null) {
                Activity activity = getActivity(this);
                ImageView view = getImage(this);
                UiCalls.runOnUi(activity, new ImageBitmapUpdater(activity, view, bitmap));
            }
            if (in != null) UiHelper.closeQuietly(in);
        } catch (Throwable ignored) {
            if (in != null) try {
                UiHelper.closeQuietly(in);
            } catch (Throwable ignored2) {
            }
        }
    }
}
