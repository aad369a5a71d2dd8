package qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.utils;

import android.content.res.Resources;

/** Converts density-independent pixels with the system's display density. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 2.625 is 7.875, which gives 8 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
