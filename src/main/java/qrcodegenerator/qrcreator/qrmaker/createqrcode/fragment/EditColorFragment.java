/*
 * Sets up the colour editor as two pager pages under a tab bar. Both pages get the
 * OnCodeDataClickedListener passed to the constructor, so their picks go straight to the editor
 * and not through this fragment. Tab selection is handled by an EditColorTabListener given this
 * fragment, and onTabStateChanged fades every tab except the selected one.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import adapter.TemplatePagerAdapter;
import app.ui.listeners.EditColorTabListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The colour tab: tabs over the fill page (plain colours, gradients, pictures) and the background
 * page (colours, pictures); each page reports its picks to the editor itself.
 */
public final class EditColorFragment extends BaseFragment {
    private final OnCodeDataClickedListener listener;
    public EditColorForeFragment forePage;
    public EditColorBackFragment backPage;

    public EditColorFragment(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_color;
    }

    @Override
    public void initView(View view) {
        // Each page gets the editor listener before the pager adds it.
        forePage = EditColorForeFragment.getInstance();
        forePage.setCodeDataListener(listener);
        backPage = EditColorBackFragment.getInstance();
        backPage.setCodeDataListener(listener);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // Titles are given in the same order as the pages: foreground first, background second.
        pager.setAdapter(new TemplatePagerAdapter(getChildFragmentManager(), Arrays.<Fragment>asList(forePage, backPage),
                Arrays.asList(getString(R.string.editor_foreground), getString(R.string.editor_background))));
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tabs are built from the adapter's page titles, so this call must come after setAdapter.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new EditColorTabListener(this));
    }

    /** A selected tab shows in full, the other faded. */
    public void onTabStateChanged(TabLayout.Tab tab, boolean selected) {
        if (tab.view != null) {
            // A tab without a view is skipped. Unselected tabs are drawn at 60% opacity.
            tab.view.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
