package qrcodegenerator.qrcreator.qrmaker.createqrcode.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame over the camera preview: a square in the middle, and for a second after a tap
 * to focus (rawX, rawY in screen coordinates, touchTime) a ring where the finger was.
 */
public class ViewfinderView extends View {
    public float rawX;
    public float rawY;
    public long touchTime;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is 70% of the shorter side. For example, a 1080 by 1920 view gets a 756 px
        // square at left 162 and top 582.
        float side = Math.min(getWidth(), getHeight()) * 0.7f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, paint);
        // touchTime starts at 0, so no ring appears before the first tap.
        long sinceTap = System.currentTimeMillis() - touchTime;
        if (sinceTap < 1000L) {
            int[] origin = new int[2];
            // rawX and rawY are screen coordinates, so the view's on-screen origin is subtracted.
            getLocationOnScreen(origin);
            canvas.drawCircle(rawX - origin[0], rawY - origin[1], 40f, paint);
            // One more redraw lands when the second is up, and that draw shows no ring.
            postInvalidateDelayed(1000L - sinceTap);
        }
    }
}
