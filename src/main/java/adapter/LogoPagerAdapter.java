/*
 * Pages through views without end: it reports Integer.MAX_VALUE pages and shows view n % size on
 * page n, so page 7 of a 3-view list shows view 1. views must hold at least one view before the
 * pager asks for a page, or the modulo divides by zero. Pages are matched to their objects by
 * identity.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public final class LogoPagerAdapter extends PagerAdapter {
    public final ArrayList views = new ArrayList();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // endless paging: positions wrap around the view list
    @Override
    public final int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.views.get(position % this.views.size()));
        return this.views.get(position % this.views.size());
    }
}
