/*
 * Passes TabLayout selection changes to the edit color fragment's onTabStateChanged: true for
 * selected and reselected tabs, false for a tab being unselected. The listener keeps no state of
 * its own.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditColorFragment;

public final class EditColorTabListener implements TabLayout.OnTabSelectedListener {


    public final EditColorFragment fragment;

    public EditColorTabListener(EditColorFragment fragment) {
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

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab p) {
        p.isSelected();
        fragment.onTabStateChanged(p, false);
    }
}
