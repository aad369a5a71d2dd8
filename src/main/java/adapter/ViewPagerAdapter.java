/*
 * Pages a list of Views through a ViewPager, one view per page, using the view itself as each
 * page's key object. The no-argument constructor sets mode 1 and starts an empty list to be filled
 * later; the list constructor sets mode 0 and uses the caller's list as given. In mode 1,
 * instantiateItem first detaches a view still held by another parent, while mode 0 adds it
 * directly. destroyItem, getCount and isViewFromObject behave the same in both modes.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class ViewPagerAdapter  extends PagerAdapter {

    public final ArrayList views;
    public final int mode;

    public ViewPagerAdapter() {
        super();
        mode = 1;
        views = new ArrayList<>();
    }

    public ViewPagerAdapter(ArrayList views) {
        super();
        mode = 0;
        this.views = views;
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch(mode) {
            case 0:
                ArrayList list = this.views;
                container.addView((View)list.get(position));
                return list.get(position);
            default:
                View v = (View)views.get(position);
                // addView throws IllegalStateException when the child already has a parent, so the
                // view is removed from its old parent first.
                if (v.getParent() != null) {
                    ((ViewGroup)v.getParent()).removeView(v);
                }

                container.addView(v);
                return v;
        }

    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object intent) {
        switch(mode) {
            case 0:
                container.removeView((View)intent);
                return;
            default:
                container.removeView((View)intent);
        }
    }

    @Override
    public final int getCount() {
        switch(this.mode) {
            case 0:
                return this.views.size();
            default:
                return this.views.size();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        switch(mode) {
            case 0:
                return view == object;
            default:
                return view == object;
        }
    }
}
