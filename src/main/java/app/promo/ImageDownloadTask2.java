/*
 * Background Runnable that downloads an image from a URL and hands the decoded Bitmap to an
 * ImageSetTask posted on the activity, so the view is only touched on the UI thread. Connect and
 * read timeouts are 10 seconds each. A null bitmap or any error ends the task quietly, and the
 * finally block closes the stream whatever the outcome.
 */
package app.promo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageDownloadTask2 implements Runnable {
    private final Activity activity;
    private final ImageView image;
    private final String url;

    ImageDownloadTask2(Activity activity, ImageView image, String url) {
        this.activity = activity;
        this.image = image;
        this.url = url;
    }

    public static ImageView imageOf(Object o) {
        if( (ConfigGate.getConfigState()<= 0) )
            return ((ImageDownloadTask2) o).image;
        return null;
    }

    public static Activity activityOf(Object o) {
        if( (StateGate.getState()>= 0) )
            return ((ImageDownloadTask2) o).activity;
        return null;
    }

    public static String urlOf(Object o) {
        if( (StateGate.getState()> 0) )
            return ((ImageDownloadTask2) o).url;
        return null;
    }

    @Override
    public void run() {
        InputStream is = null;
        try {
            String u = urlOf(this);
            // When urlOf yields null, new URL throws MalformedURLException and the catch ends the
            // task before any connection is opened.
            URL url = new URL(u);
            URLConnection connection = ConfigGate.openConnection(url);
            ModeGate.setConnectTimeout(connection,10_000);
            ModeGate.setReadTimeout(connection,10_000);
            is = ModeGate.getInputStream(connection);
            Bitmap b = ModeGate.decodeBitmapStream(is); if( b == null )
                return; Activity a = activityOf(this); ImageView target = imageOf(this); LevelGate.runOnActivity(a,new ImageSetTask(a,target,b));
        } catch (Throwable ignored) {}
        finally {
            try { if( is != null )
                ConfigGate.closeStream(is); } catch (Throwable ignored) {}
        }
    }
}
