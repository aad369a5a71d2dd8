package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

import java.io.InputStream;

/**
 * Stand-in for CropIwa's CropIwaView (com.steelkiwi:cropiwa 1.0.3, not served by the registry), with
 * only what the app calls: setImageUri, the shown image's rectangle (imageRect, updateImageRect), the
 * square crop rectangle over it (cropRect, moved by dragging), configureOverlay().getCropShape() and
 * imageUri. The image is fitted into the view; the crop square covers 80% of its shorter side.
 * (The library keeps the image and the overlay in two inner views; here one view does both.)
 */
public class CropIwaView extends View {
    public final RectF imageRect = new RectF();
    public final RectF cropRect = new RectF();
    public Uri imageUri;
    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float lastX, lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        cropRect.setEmpty();
        updateImageRect();
        invalidate();
    }

    /** Fits the image into the view, centred; a crop square is placed the first time. */
    public void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (cropRect.isEmpty() || !imageRect.contains(cropRect)) {
            float side = Math.min(w, h) * 0.8f;
            cropRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cropRect.setEmpty();
        updateImageRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging only slides the crop square within the image; unlike CropIwa, nothing resizes
        // it or zooms the image.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, event.getX() - lastX));
            float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, event.getY() - lastY));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
