/*
 * Builds the Templates tab as a ViewPager linked to a TabLayout. It asks TemplateManager for the
 * type tabs and makes one TemplateFragment1_5 page and one localized title per tab, in the same
 * order. It then hands both lists to a TemplatePagerAdapter on the child fragment manager and
 * connects the TabLayout to the pager. Tab selections go to a TemplateTabListener that holds this
 * fragment.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.TemplatePagerAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.listeners.TemplateTabListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;

/**
 * The Templates tab: a tab a template tab of TemplateManager (the new-template tab 1002 and 1013
 * stay hidden), each a TemplateFragment1_5 page in the pager.
 */
public class TemplateFragment extends Fragment {
    /**
     * Replaced on every onCreateView, so it always refers to the adapter of the current view.
     */
    public TemplatePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_template, container, false);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // If this returns null, both lists stay empty and the pager shows no pages.
        ArrayList<?> tabs = TemplateManager.getInstance().loadTypeTabs();
        if (tabs != null) {
            for (Object item : tabs) {
                TabConfigBean tab = (TabConfigBean) item;
                pages.add(TemplateFragment1_5.newInstance(tab));
                // Pages and titles are added together, so index i in each list describes the same
                // tab.
                titles.add(getString(tabTitle(tab.getId())));
            }
        }
        ViewPager pager = view.findViewById(ViewIds.viewpager);
        // The child fragment manager owns the page fragments, so they are kept and restored
        // together with this fragment.
        pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager(), pages, titles);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(ViewIds.tab_layout);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TemplateTabListener(this));
        return view;
    }

    /** The title of a tab, by the ids TemplateTabListener names. */
    static int tabTitle(long id) {
        // The long id is cast to int. Ids with no case, such as 1013, fall through to the generic
        // bottom_template title.
        switch ((int) id) {
            case 1001: return R.string.template_tab_hot;
            case 1002: return R.string.template_tab_new;
            case 1003: return R.string.template_tab_social;
            case 1004: return R.string.template_tab_personalized;
            case 1005: return R.string.template_tab_fun;
            case 1006: return R.string.template_tab_poster;
            case 1007: return R.string.template_tab_vcard;
            case 1008: return R.string.template_tab_wifi;
            case 1009: return R.string.template_tab_business;
            case 1010: return R.string.template_tab_event;
            case 1011: return R.string.template_tab_love;
            case 1012: return R.string.template_tab_work;
            case 1101: return R.string.template_tab_gif;
            default: return R.string.bottom_template;
        }
    }
}
