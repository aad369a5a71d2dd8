/*
 * Reports tab changes in the template editor. Every select, reselect and unselect is passed to the
 * fragment's onTabStateChanged. A fresh selection also looks up the page fragment at the tab's
 * position; for EditTemplateFragment1_5 pages it logs an analytics event chosen by the page's tab
 * id. Selecting the tab with id 1002 also writes a preference value and hides the fragment's red
 * dot view.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import adapter.TemplatePagerAdapter;

import com.google.android.material.tabs.TabLayout;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplateFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplateFragment1_5;
import app.prefs.AppPreferences;

public final class EditTemplateTabListener implements TabLayout.OnTabSelectedListener {


    public final EditTemplateFragment fragment;

    public EditTemplateTabListener(EditTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab p) {
        p.isSelected();
        fragment.onTabStateChanged(p, true);

    }


    @Override
    public final void onTabSelected(TabLayout.Tab p) {
        p.isSelected();
        fragment.onTabStateChanged(p, true);
        // The adapter is read from the fragment on every selection. While it is null, no lookup or
        // logging happens, although the state change above has already been reported.
        TemplatePagerAdapter adapter = fragment.pagerAdapter;
        if (adapter != null) {
            // This local variable shadows the field, so the code below uses this.fragment to reach
            // the editor fragment itself.
            Fragment fragment = adapter.getFragment(p.getPosition());
            // Pages of any other type, and a null result from getFragment, fail the instanceof
            // test and are skipped.
            if (fragment instanceof EditTemplateFragment1_5) {
                long templateType = ((EditTemplateFragment1_5) fragment).getTabId();
                // The long id is narrowed to int for the switch. Ids 1001 to 1013 and 1101 each
                // map to one event, and any other id logs nothing.
                switch ((int) templateType) {
                    case 1001: {
                        Analytics.getInstance().logEvent("edit_tem_hot");
                        break;
                    }
                    case 1002: {
                        Analytics.getInstance().logEvent("edit_tem_new");
                        // The preference write and dot hiding run on every selection of the 1002
                        // tab, not only the first.
                        AppPreferences prefs = App.instance.userPrefs;
                        // Stores 10214 in the editor's new-tab red-dot preference when the new tab
                        // is opened. The dot view is hidden right away as well.
                        prefs.setEditTabNewRedVersion(10214);
                        // Hide the red dot of the new tab
                        if (this.fragment.newRedDot != null) {
                            View redDot = this.fragment.newRedDot;
                            redDot.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1003: {
                        Analytics.getInstance().logEvent("edit_tem_social");
                        break;
                    }
                    case 1004: {
                        Analytics.getInstance().logEvent("edit_tem_personalized");
                        break;
                    }
                    case 1005: {
                        Analytics.getInstance().logEvent("edit_tem_fun");
                        break;
                    }
                    case 1006: {
                        Analytics.getInstance().logEvent("edit_tem_poster");
                        break;
                    }
                    case 1007: {
                        Analytics.getInstance().logEvent("edit_tem_vcard");
                        break;
                    }
                    case 1008: {
                        Analytics.getInstance().logEvent("edit_tem_wifi");
                        break;
                    }
                    case 1009: {
                        Analytics.getInstance().logEvent("edit_tem_business");
                        break;
                    }
                    case 1010: {
                        Analytics.getInstance().logEvent("edit_tem_event");
                        break;
                    }
                    case 1011: {
                        Analytics.getInstance().logEvent("edit_tem_love");
                        break;
                    }
                    case 1012: {
                        Analytics.getInstance().logEvent("edit_tem_work");
                        break;
                    }
                    case 1013: {
                        Analytics.getInstance().logEvent("edit_tem_blockchain");
                        break;
                    }
                    case 1101: {
                        Analytics.getInstance().logEvent("edit_tem_gif");
                        break;
                    }
                    default:
                        break;
                }
            }
        }

    }


    @Override
    public final void onTabUnselected(TabLayout.Tab p) {
        p.isSelected();
        fragment.onTabStateChanged(p, false);

    }


}
