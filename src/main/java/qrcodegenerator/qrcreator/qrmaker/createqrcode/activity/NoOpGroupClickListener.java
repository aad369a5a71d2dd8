package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group click handler that returns true, marking each click as handled so tapping a group does not
 * expand or collapse it.
 */
public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
