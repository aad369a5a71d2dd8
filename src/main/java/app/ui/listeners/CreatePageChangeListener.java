/*
 * Watches CreateFragmentNew's ViewPager. Starting a drag sets the fragment's pageDragged flag, and
 * selecting pages 0 to 3 logs a swipe event.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;

public final class CreatePageChangeListener implements ViewPager.OnPageChangeListener {
    public final CreateFragmentNew fragment;

    public CreatePageChangeListener(CreateFragmentNew createFragmentNew) {
        this.fragment = createFragmentNew;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        // 1 is ViewPager.SCROLL_STATE_DRAGGING, a user drag. Settling and idle states leave the
        // flag alone, and nothing here resets it.
        if (state == 1) {
            this.fragment.pageDragged = true;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // Event names count from one, so index 0 logs create_swipe_1p. Pages above index 3 are
        // selected without any event.
        if (i == 0) {
            Analytics.getInstance().logEvent("create_swipe_1p");
        } else if (i == 1) {
            Analytics.getInstance().logEvent("create_swipe_2p");
        } else if (i == 2) {
            Analytics.getInstance().logEvent("create_swipe_3p");
        } else if (i == 3) {
            Analytics.getInstance().logEvent("create_swipe_4p");
        }
    }
}
