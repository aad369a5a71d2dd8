package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Loops IntroActivity2's guide pager. The pager holds the real pages with one extra page at each
 * end (the last real page first, the first real page last); landing on an extra page jumps to the
 * real page it copies, and each selected page is logged by its real index.
 */
public final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final IntroActivity2 activity;
    public final int pageCount;

    public BannerPageListener(IntroActivity2 activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the copy of the last page, so (position − 1) mod count gives the real
        // index. With 3 pages, 0 → 2 and 4 → 0.
        activity.logPageShown(((position - 1) % pageCount + pageCount) % pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Jumps only once the swipe has settled, so the page animation is not cut off.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int position = activity.bannerPager.getCurrentItem();
        if (position == 0) {
            // The jump is not animated, so the user sees no move: position 0 and position
            // pageCount show the same page.
            activity.bannerPager.setCurrentItem(pageCount, false);
        } else if (position == pageCount + 1) {
            activity.bannerPager.setCurrentItem(1, false);
        }
    }
}
