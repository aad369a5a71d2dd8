/*
 * Scrolls a ViewPager horizontally in step with a float ValueAnimator, up to a quarter of
 * scrollRange.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final int scrollRange;
    public final ViewPager pager;

    public ViewPagerScrollListener(ViewPager pager, int scrollRange) {
        this.scrollRange = scrollRange;
        this.pager = pager;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            // scrollRange / 4 is integer division done before the float multiply: 1000 with an
            // animated value of 0.5 gives 250 * 0.5 = 125 px, while 10 gives a base of 2, not 2.5.
            final float value = scrollRange / 4 * (float)valueAnimator.getAnimatedValue();
            pager.setScrollX((int)value);
        } catch (Exception e) {
            // errors while scrolling are ignored
        }
    }
}
