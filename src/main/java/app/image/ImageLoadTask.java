/*
 * Loads one bitmap and passes it to a Handler. Mode 0 (Context constructor) records progress 1.0
 * for the URL in ImageCacheTracker, gets a File from a_2.x and hands its path to d_2.l if the file
 * exists. Mode 1 calls PrefIntFactory.loadBitmap and treats any exception as no bitmap. The result
 * is cut to an oval when the URL has circle=true, then sent as message 1000 with the url in its
 * data Bundle. state goes from 0 to 1 when run starts and to 2 after sending.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.concurrent.PrefIntFactory;
import app.imagecache.ImageCacheTracker;
import app.imagecache.LoadConstants;

import com.bumptech.glide.d_2;

import com.tiktok.appevents.a_2;

import java.io.File;

public final class ImageLoadTask implements Runnable {
    public int mode;
    public int state = 0;
    public String url;
    public Handler handler;
    public Context context;

    public final Bitmap applyCircleCrop(Bitmap srcBitmap) {
        Bitmap graphicsBitmap = srcBitmap;
        // Null input and URLs without circle=true are returned untouched, and only in this case is
        // the source not recycled.
        if (graphicsBitmap == null || !"true".equals(Uri.parse(url).getQueryParameter("circle"))) {
            return graphicsBitmap;
        }

        int flag = LoadConstants.flag;
        Bitmap dstBitmap = null;
        // An already recycled source yields null, since nothing is drawn into a new bitmap.
        if (!graphicsBitmap.isRecycled()) {
            int width = graphicsBitmap.getWidth();
            int height = graphicsBitmap.getHeight();
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            dstBitmap = Bitmap.createBitmap(width, height, config);
            // Oval mask drawn one pixel inside the edges
            Bitmap bitmapTmp = Bitmap.createBitmap(width, height, config);
            Canvas canvasTmp = new Canvas(bitmapTmp);
            Paint paint = new Paint(1);
            // The mask colour never reaches the output: SRC_IN below keeps only the mask's
            // coverage.
            paint.setColor(-13244);

            // Because of the 1 px offset below, a 100x80 source gets an oval box of 0..98 by 0..78
            // drawn at 1..99 by 1..79, leaving a 1 px clear border.
            canvasTmp.drawOval(new RectF(0, 0, width - 2, height - 2), paint);

            Canvas canvas = new Canvas(dstBitmap);
            paint = new Paint(1);
            // Filtering is off so the mask is copied pixel for pixel.
            paint.setFilterBitmap(false);

            canvas.drawBitmap(bitmapTmp, 1, 1, paint);

            // With SRC_IN each source pixel is kept only as far as the mask already in dstBitmap
            // covers it, giving the oval crop.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(graphicsBitmap, 0, 0, paint);
            paint.setXfermode(null);
            bitmapTmp.recycle();
        }
        // The source is recycled on every path past the early return, so a caller must not draw
        // the input bitmap after a circle crop.
        graphicsBitmap.recycle();

        return dstBitmap;
    }

    @Override
    public final void run() {
        this.state = 1;
        Bitmap bitmap = null;
        try {
            String inputUrl = url;
            switch (mode) {
                case 0:
                    ImageCacheTracker tracker = ImageCacheTracker.getInstance();
                    if (inputUrl != null) {
                        tracker.progress.put(inputUrl, 1.0F);
                    }
                    File downloadFile = a_2.x(context, inputUrl);
                    // A missing file gives a null bitmap, which later means no message is sent.
                    bitmap = downloadFile.exists() ? d_2.l(downloadFile.getAbsolutePath()) : null;
                    break;
                default:
                    try {
                        bitmap = PrefIntFactory.loadBitmap(context, inputUrl);
                    } catch (Exception e) {
                        bitmap = null;
                    }
            }

            bitmap = applyCircleCrop(bitmap);

        } catch (OutOfMemoryError oom) {
            // If the error is thrown inside applyCircleCrop, bitmap still holds the uncropped
            // source, and that is what gets sent.
            System.gc();
        }
        // The handler only ever receives non-null bitmaps; a failed load sends nothing.
        if (bitmap != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("url", url);
            msg.setData(data);
            msg.obj = bitmap;
            msg.what = 1000;
            handler.sendMessage(msg);
        }
        state = 2;
    }

    /**
     * Without a Context the task uses mode 1, the PrefIntFactory loader.
     */
    public ImageLoadTask(Handler handler, String url) {
        this(handler, url, (byte) 0);
        mode = 1;
    }

    public ImageLoadTask(Handler handler, String url, Context ctx) {
        this(handler, url, (byte) 0);
        mode = 0;
        this.context = ctx;
    }

    /**
     * The byte parameter only selects this overload; used directly it leaves mode at 0 with no
     * Context.
     */
    public ImageLoadTask(Handler handler, String url, byte dummy) {
        this.url = url;
        this.handler = handler;
    }
}
