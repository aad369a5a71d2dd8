/*
 * Builds the template tab's pager from TemplateManager's tab list, with one
 * EditTemplateFragment1_5 page and one title for each tab. The TabLayout tabs come from the
 * adapter. The pages read this fragment as their parent: they use showVcard to filter their lists
 * and its listener to send a chosen design. setShowVcard therefore has to run before the pages
 * create their views. Tab selection is handled by an EditTemplateTabListener given this fragment.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.TemplatePagerAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.listeners.EditTemplateTabListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.OnCodeDataClickedListener;

/**
 * The template tab: a tab a template tab of TemplateManager, each an EditTemplateFragment1_5 page
 * of designs; a pick replaces the whole design. vCard templates show only for contact content
 * (setShowVcard).
 */
public final class EditTemplateFragment extends BaseFragment {
    public final OnCodeDataClickedListener listener;
    public final String text;
    public final String type;
    /**
     * Package-private so the pages can read it. It defaults to false, which hides vCard templates.
     */
    boolean showVcard;
    public TemplatePagerAdapter pagerAdapter;
    /** The new-template tab's badge, which EditTemplateTabListener hides; no tab here shows one. */
    public View newRedDot;

    public EditTemplateFragment(OnCodeDataClickedListener listener, String text, String type) {
        this.listener = listener;
        this.text = text;
        this.type = type;
    }

    public void setShowVcard(boolean showVcard) {
        this.showVcard = showVcard;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_template;
    }

    @Override
    public void initView(View view) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A null tab list leaves the pager with no pages.
        ArrayList<?> tabs = TemplateManager.getInstance().loadTypeTabs();
        if (tabs != null) {
            for (Object item : tabs) {
                TabConfigBean tab = (TabConfigBean) item;
                pages.add(EditTemplateFragment1_5.newInstance(tab));
                // Each title is looked up from the tab's id.
                titles.add(getString(TemplateFragment.tabTitle(tab.getId())));
            }
        }
        ViewPager pager = view.findViewById(ViewIds.viewpager);
        // Pages and titles are built in the same loop, so their indices match.
        pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager(), pages, titles);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(ViewIds.tab_layout);
        // Tabs are created from the adapter's titles, after setAdapter.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new EditTemplateTabListener(this));
    }

    /** A selected tab shows in full, the others faded. */
    public void onTabStateChanged(TabLayout.Tab tab, boolean selected) {
        // A tab without a view is skipped. Unselected tabs are drawn at 60% opacity.
        if (tab.view != null) {
            tab.view.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
