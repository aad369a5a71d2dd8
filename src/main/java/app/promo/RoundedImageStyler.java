/*
 * Gives an ImageView a transparent rounded background, clips the view to that outline and applies
 * a center-crop scale type. Any exception is swallowed, and steps that ran before it stay applied.
 */
package app.promo;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView に角丸をかけるユーティリティ。
 */
public final class RoundedImageStyler {
    private RoundedImageStyler() {
    }

    public static void apply(ImageView view, Context context) {
        try {
            android.graphics.drawable.GradientDrawable rounded = new android.graphics.drawable.GradientDrawable();
            UiCalls2.setFillColor(rounded, 0x00000000);
            // The radius is 16 units times the display density, e.g. a density of 2.0 gives a
            // 32-pixel corner.
            float corner16 = 16 * UiHelper.getDensity(UiHelper.getDisplayMetrics(LevelGate.getResources(context)));
            ModeGate.setCornerRadius(rounded, corner16);
            ModeGate.setImageBackground(view, rounded);
            UiCalls2.setClipToOutline(view, true);
            UiCalls2.applyScaleType(view, UiCalls2.centerCropScale());
        } catch (Exception ignore) {
        }
    }
}
