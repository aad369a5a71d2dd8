/*
 * ViewPager that shrinks neighbouring pages and shifts them by their horizontal distance from the
 * pager's centre. An inner PageTransformer does this and takes its pager from the page's parent
 * the first time it sees one.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import app.resources.DimenRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

public class ZoomViewPager extends ViewPager {
    public class CustomPagerTransformer implements PageTransformer {

        public ViewPager vp;

        @Override
        public void transformPage(View page, float position) {
            if (vp == null) {
                if (page.getParent() instanceof ViewPager)
                    this.vp = (ViewPager) page.getParent();
            }
            if (this.vp == null)
                return;

            // pageCenter is the pixel offset of the page's centre from the pager's centre; pages
            // more than one pager width away keep their current transform.
            int pageCenter = page.getLeft() - vp.getScrollX() + page.getMeasuredWidth() / 2 - vp.getMeasuredWidth() / 2;
            if (pageCenter < -vp.getMeasuredWidth() || pageCenter > vp.getMeasuredWidth())
                return;

            // Example: with pager width 1000 and pageCenter 500, scale is 50 and zoom is 1 - 0.05
            // = 0.95. translationX is -(500 / 2) * 0.05 = -12.5 px, and a negative pageCenter
            // gives +12.5. The halving is integer division.
            final float scale = 0.1f * pageCenter;
            final float zoom = 1 - Math.abs(scale / vp.getMeasuredWidth());
            if (zoom <= 0)
                return;
            page.setScaleX(zoom);
            page.setScaleY(zoom);
            page.setTranslationX(-Math.abs(pageCenter) / 2 * (scale / vp.getMeasuredWidth()));
        }

    }

    public ZoomViewPager(Context context) {
        this(context, null);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        App.instance.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
        // Passing true asks the pager to draw pages from last to first.
        setPageTransformer(true, new CustomPagerTransformer());
        // Keeps one page on each side of the current one, so there are neighbours to scale.
        setOffscreenPageLimit(1);
        setCurrentItem(0);
    }

}
