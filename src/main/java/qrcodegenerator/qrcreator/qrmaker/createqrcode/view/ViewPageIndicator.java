/*
 * Builds one 6dp dot per adapter page and colours them from the pager's current page. setViewPager
 * clears the old dots, adds new ones, subscribes to page changes, and marks the current page at
 * once. After that, each page change recolours every dot through select.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;

/** A row of dots under a pager, one per page; the current page's dot is highlighted. */
public class ViewPageIndicator extends LinearLayout {
    private ViewPager viewPager;

    public ViewPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // An adapter that is not set counts as zero pages, which leaves the row empty and hidden.
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side gives a one-dot gap between neighbours; at a
            // density of 2, dots are 12px with 12px gaps.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // A single page needs no indicator.
        setVisibility(count > 1 ? VISIBLE : GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The initial page fires no onPageSelected, so it is marked here.
        select(pager.getCurrentItem());
    }

    public int getSelectedIndex() {
        // Returns -1 until a pager is attached.
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    /**
     * A position outside the dot range leaves every dot grey.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == position ? DrawableIds.shape_radiu_4dp_blue_bg : DrawableIds.shape_radiu_4dp_grey_bg);
        }
    }
}
