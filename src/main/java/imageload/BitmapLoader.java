/*
 * Decodes an image URI in two passes. The first reads only the dimensions; the second uses the
 * largest power-of-two sample size that keeps both sides at or above the asked size.
 */
package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a picture from a URI, subsampled by powers of two while it stays at least the asked size. */
public final class BitmapLoader {
    public static final BitmapLoader instance = new BitmapLoader();

    public Bitmap loadBitmap(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without decoding pixels. Each pass
        // opens a fresh stream, because the first one gets consumed.
        decode(context, uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Take 4000x3000 asked at 1000x700: the size doubles to 2, then 4, and stops before 8 (500
        // < 1000), giving about 1000x750. A picture smaller than asked stays at 1.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
