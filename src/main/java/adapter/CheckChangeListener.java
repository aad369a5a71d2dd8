/*
 * Keeps an adapter's list of selected positions in step with one row's checkbox, then reports the
 * new selection count to the owning screen. Each instance is tied to one adapter, one row position
 * and a mode that picks the adapter type: 0 for FavTemplateAdapter, 1 for HistoryAdapter, and any
 * other value for HistoryAdapter2. On each check change it adds or removes the row's boxed
 * position. While the adapter is in selection or edit mode, it then writes the list size into the
 * activity's selectedCount and calls updateSelection(true). Nothing at all happens when the
 * adapter has no callback set.
 */
package adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateRef;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanRef;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses which adapter cast and which fields are used; owner must be of the type that matches
     * the mode, or the cast throws ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;
    /**
     * The adapter position captured at bind time; FavTemplateAdapter makes a new listener on every
     * bind, so a recycled row carries its current position.
     */
    public final int position;

    public CheckChangeListener(RecyclerView.Adapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                FavTemplateAdapter favTemplateAdapter = (FavTemplateAdapter) owner;
                if (favTemplateAdapter.selectionListener != null) {
                    // The bounds check skips a stale position, such as 5 after the list shrank to
                    // 3 items; the count report below still runs for it.
                    if (position < favTemplateAdapter.histories.size() && favTemplateAdapter.selectionMode) {
                        if (isChecked) {
                            // contains is checked first so a position is never stored twice;
                            // remove is given a boxed Integer, so it removes that value rather
                            // than the element at that index.
                            if (!favTemplateAdapter.selectedPositions.contains(Integer.valueOf(position))) {
                                favTemplateAdapter.selectedPositions.add(Integer.valueOf(position));
                            }
                        } else if (favTemplateAdapter.selectedPositions.contains(Integer.valueOf(position))) {
                            favTemplateAdapter.selectedPositions.remove(Integer.valueOf(position));
                        }
                    }
                    // The count goes out even when the position was out of range, so the screen
                    // sees the current list size on every toggle made while selecting.
                    if (favTemplateAdapter.selectionMode) {
                        FavTemplateRef favTemplateRef = favTemplateAdapter.selectionListener;
                        int size = favTemplateAdapter.selectedPositions.size();
                        FavTemplateActivity favTemplateActivity = favTemplateRef.activity;
                        favTemplateActivity.selectedCount = size;
                        favTemplateActivity.updateSelection(true);
                        return;
                    }
                    return;
                }
                return;
            // Same steps for HistoryAdapter, with scanCallback as the gate and the scan screen as
            // the receiver of the count.
            case 1:
                HistoryAdapter historyAdapter = (HistoryAdapter) owner;
                if (historyAdapter.scanCallback != null) {
                    if (position < historyAdapter.histories.size() && historyAdapter.selectionMode) {
                        if (isChecked) {
                            if (!historyAdapter.selectedPositions.contains(Integer.valueOf(position))) {
                                historyAdapter.selectedPositions.add(Integer.valueOf(position));
                            }
                        } else if (historyAdapter.selectedPositions.contains(Integer.valueOf(position))) {
                            historyAdapter.selectedPositions.remove(Integer.valueOf(position));
                        }
                    }
                    if (historyAdapter.selectionMode) {
                        HistoryScanRef historyScanRef = historyAdapter.scanCallback;
                        int size = historyAdapter.selectedPositions.size();
                        HistoryScanActivity historyScanActivity = historyScanRef.activity;
                        historyScanActivity.selectedCount = size;
                        historyScanActivity.updateSelection(true);
                        return;
                    }
                    return;
                }
                return;
            // Every mode other than 0 and 1 lands here; HistoryAdapter2 names its list items and
            // its flag editMode, and reports to the create screen.
            default:
                HistoryAdapter2 historyAdapter2 = (HistoryAdapter2) owner;
                if (historyAdapter2.host != null) {
                    if (position < historyAdapter2.items.size() && historyAdapter2.editMode) {
                        if (isChecked) {
                            if (!historyAdapter2.selectedPositions.contains(Integer.valueOf(position))) {
                                historyAdapter2.selectedPositions.add(Integer.valueOf(position));
                            }
                        } else if (historyAdapter2.selectedPositions.contains(Integer.valueOf(position))) {
                            historyAdapter2.selectedPositions.remove(Integer.valueOf(position));
                        }
                    }
                    if (historyAdapter2.editMode) {
                        HistoryCreateRef historyCreateRef = historyAdapter2.host;
                        int size = historyAdapter2.selectedPositions.size();
                        HistoryCreateActivity historyCreateActivity = historyCreateRef.activity;
                        historyCreateActivity.selectedCount = size;
                        historyCreateActivity.updateSelection(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
