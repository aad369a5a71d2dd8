/*
 * Time interpolator producing a damped oscillation around 1.0.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.animation.TimeInterpolator;

public final class SpringInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float elapsedFraction) {
        // The envelope is zero at t=0, so the output starts at exactly 1.0.
        double decay = Math.pow(2.0, -7.0f * elapsedFraction) * (3.0f * elapsedFraction);
        return (float) ((Math.cos((elapsedFraction + 0.2f) * 6.911503837897546d / 0.4f) * decay) + 1.0d);
    }
}
