package crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A crop rectangle taken on the shown image, applied to the real bitmap: both rectangles are in the
 * view's pixels, relative to the shown image, and are scaled to the bitmap's size.
 */
public final class CropRegion {
    private final Rect imageRect;
    private final Rect cropRect;

    public CropRegion(Rect imageRect, Rect cropRect) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
    }

    /** [rect] moved so that [origin]'s top-left corner is (0, 0). */
    public static Rect mapRect(RectF origin, RectF rect) {
        return new Rect(Math.round(rect.left - origin.left), Math.round(rect.top - origin.top),
                Math.round(rect.right - origin.left), Math.round(rect.bottom - origin.top));
    }

    public Bitmap applyTo(Bitmap bitmap) {
        // Example: a bitmap 2000 wide shown 500 wide, with crop left 100, gives x = 400.
        int x = scale(bitmap.getWidth(), cropRect.left, imageRect.width());
        int y = scale(bitmap.getHeight(), cropRect.top, imageRect.height());
        // Clamped so that x + w never passes the bitmap edge after rounding; createBitmap throws
        // if it does.
        int w = Math.min(scale(bitmap.getWidth(), cropRect.width(), imageRect.width()), bitmap.getWidth() - x);
        int h = Math.min(scale(bitmap.getHeight(), cropRect.height(), imageRect.height()), bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int scale(int realSize, int shown, int shownSize) {
        // max(0, …) keeps a crop dragged past the image's top or left from giving a negative
        // offset.
        return Math.max(0, Math.round(realSize * shown / (float) shownSize));
    }
}
