/*
 * Turns a long press on a history row into selection mode for the whole list. Mode 0 works on a
 * HistoryAdapter and its scan screen, and any other mode on a HistoryAdapter2 and its create
 * screen. It goes through the owner's callback to the activity, then switches on the adapter
 * stored in that activity. The press is reported as consumed on every path.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanRef;

public final class HistoryLongClickListener2 implements View.OnLongClickListener {
    public final int mode;
    public final RecyclerView.Adapter owner;

    public HistoryLongClickListener2(RecyclerView.Adapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                // owner must be a HistoryAdapter in mode 0 and a HistoryAdapter2 otherwise, or the
                // cast throws ClassCastException.
                HistoryScanRef historyScanRef = ((HistoryAdapter) owner).scanCallback;
                if (historyScanRef != null) {
                    HistoryScanActivity historyScanActivity = historyScanRef.activity;
                    if (historyScanActivity.adapter != null) {
                        HistoryAdapter historyAdapter = historyScanActivity.adapter;
                        if (historyAdapter != null) {
                            historyAdapter.setSelectionMode(true);
                        }
                    }
                }
                // Returning true consumes the long press even when no mode was switched, so no
                // click follows it.
                return true;
            default:
                HistoryCreateRef historyCreateRef = ((HistoryAdapter2) owner).host;
                if (historyCreateRef != null) {
                    HistoryCreateActivity historyCreateActivity = historyCreateRef.activity;
                    if (historyCreateActivity.adapter != null) {
                        HistoryAdapter2 historyAdapter2 = historyCreateActivity.adapter;
                        if (historyAdapter2 != null) {
                            historyAdapter2.setEditMode(true);
                        }
                    }
                }
                return true;
        }
    }
}
