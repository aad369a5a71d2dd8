package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager of page fragments with their tab titles: the template tabs (home and editor) and the
 * editor's colour and logo tabs.
 */
public final class TemplatePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * fragments and titles are kept as passed, not copied; titles needs an entry for every page,
     * as getPageTitle indexes it by page.
     */
    public TemplatePagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the current page's fragment reaches RESUMED; the others stop at
        // STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Returns the list's instance, which after recreation may not be the fragment the
     * FragmentManager restored.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
