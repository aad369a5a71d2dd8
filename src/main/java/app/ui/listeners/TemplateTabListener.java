/*
 * Logs analytics for template category tabs. On selection it records funnel step K and asks
 * TemplatePagerAdapter for the fragment at the tab's position. When that fragment is a
 * TemplateFragment1_5, its tab id picks a category event. Id 1002 also stores 10214 as the tab-new
 * red version and dispatches app event 1019. Reselect and unselect only read the tab's selected
 * state.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import adapter.TemplatePagerAdapter;

import com.google.android.material.tabs.TabLayout;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplateFragment1_5;
import app.prefs.AppPreferences;
import events.AppEventDispatcher;

public final class TemplateTabListener implements TabLayout.OnTabSelectedListener {
    public final TemplateFragment templateFragment;

    public TemplateTabListener(TemplateFragment templateFragment) {
        this.templateFragment = templateFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
        tab.isSelected();
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();
        Analytics.getInstance().recordFunnelStep("K");
        Log.e("====", "onTabSelected: aaa");
        TemplatePagerAdapter pagerAdapter = this.templateFragment.pagerAdapter;
        // Until the adapter is set, selection only records the funnel step and the log line.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getFragment(tab.getPosition());
            // Pages held by any other fragment type log no category event.
            if (fragment instanceof TemplateFragment1_5) {
                // The id is narrowed to int to drive the switch. Only 1001 to 1012 and 1101
                // produce events.
                int tabId = ((int) ((TemplateFragment1_5) fragment).getTabId());
                // 1101 lies outside the 1001–1012 run, so it is tested first and logs
                // template_gif.
                if (tabId != 1101) {
                    switch (tabId) {
                        case 1001:
                            Analytics.getInstance().logEvent("template_hot");
                            return;
                        case 1002:
                            Analytics.getInstance().logEvent("template_new");
                            AppPreferences userPrefs = App.instance.userPrefs;
                            // Runs only when tab 1002 is selected: the preference is written
                            // first, and event 1019 is dispatched after it.
                            userPrefs.setTabNewRedVersion(10214);
                            AppEventDispatcher.dispatch(1019);
                            return;
                        case 1003:
                            Analytics.getInstance().logEvent("template_social");
                            return;
                        case 1004:
                            Analytics.getInstance().logEvent("template_personalized");
                            return;
                        case 1005:
                            Analytics.getInstance().logEvent("template_fun");
                            return;
                        case 1006:
                            Analytics.getInstance().logEvent("template_poster");
                            return;
                        case 1007:
                            Analytics.getInstance().logEvent("template_vcard");
                            return;
                        case 1008:
                            Analytics.getInstance().logEvent("template_wifi");
                            return;
                        case 1009:
                            Analytics.getInstance().logEvent("template_business");
                            return;
                        case 1010:
                            Analytics.getInstance().logEvent("template_event");
                            return;
                        case 1011:
                            Analytics.getInstance().logEvent("template_love");
                            return;
                        case 1012:
                            Analytics.getInstance().logEvent("template_work");
                            return;
                        // Unknown ids are ignored without logging.
                        default:
                            return;
                    }
                } else {
                    Analytics.getInstance().logEvent("template_gif");
                }
            }
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.isSelected();
    }
}
