/*
 * Handles a popup-menu choice for one History entry shown in HistoryCreateActivity. The mode given
 * at construction picks the action set: mode 0 offers view, edit, share and delete and opens
 * EditResultActivity or EditActivity, while any other mode offers view and delete and opens
 * ScanResultActivity. Each launch first tries an Intent carrying the full details and, if building
 * or starting it throws, retries with a smaller Intent. Deletes go through the static
 * HistoryCreateActivity.delete, and each handled action logs an analytics event.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;
import app.resources.ViewIds;
import sharing.ShareHelper;

public final class HistoryItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 selects the created-history menu; every other value falls into the default branch.
     */
    public final int mode;
    public final HistoryCreateActivity activity;
    public final History history;
    public HistoryItemMenuListener(HistoryCreateActivity activity, History history, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.history = history;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId;
        switch (mode) {
            case 0:
                HistoryCreateActivity activity = this.activity;
                History history = this.history;
                itemId = menuItem.getItemId();
                // View needs a live activity: nothing happens, not even the log, when it is null
                // or already finishing.
                if (itemId == ViewIds.item_view) {
                    if (activity != null && !activity.isFinishing()) {
                        // The details are passed to QrCodeUtils.setCachedText before launching, in
                        // addition to the code_bean_json extra that only the first Intent carries.
                        QrCodeUtils.setCachedText(history.getDetails());
                        try {
                            Intent intent = new Intent(activity, EditResultActivity.class);
                            intent.putExtra("type", QrFileHelper.historyTypeLabel(history));
                            intent.putExtra("text", history.getRawText());
                            intent.putExtra("history_id", history.getId());
                            intent.putExtra("history_time", history.getTime());
                            intent.putExtra("from", "create_history");
                            intent.putExtra("code_bean_json", history.getDetails());
                            activity.startActivity(intent);
                        } catch (Exception unused) {
                            Intent intent2 = new Intent(activity, EditResultActivity.class);
                            intent2.putExtra("type", QrFileHelper.historyTypeLabel(history));
                            intent2.putExtra("text", history.getRawText());
                            intent2.putExtra("history_id", history.getId());
                            intent2.putExtra("history_time", history.getTime());
                            intent2.putExtra("from", "create_history");
                            activity.startActivity(intent2);
                        }
                        Analytics.getInstance().logEvent("create_history_view");
                    }
                } else if (itemId == ViewIds.item_edit) {
                    // Edit builds its Intent on the App.instance context but starts it from the
                    // activity, with crehis_edit as the from extra.
                    QrCodeUtils.setCachedText(history.getDetails());
                    try {
                        App instance3 = App.instance;
                        Intent intent3 = new Intent(instance3, EditActivity.class);
                        intent3.putExtra("type", QrFileHelper.historyTypeLabel(history));
                        intent3.putExtra("text", history.getRawText());
                        intent3.putExtra("from", "crehis_edit");
                        intent3.putExtra("code_bean_json", history.getDetails());
                        activity.startActivity(intent3);
                    } catch (Exception unused2) {
                        App instance4 = App.instance;
                        Intent intent4 = new Intent(instance4, EditActivity.class);
                        intent4.putExtra("type", QrFileHelper.historyTypeLabel(history));
                        intent4.putExtra("text", history.getRawText());
                        intent4.putExtra("from", "crehis_edit");
                        activity.startActivity(intent4);
                    }
                    Analytics.getInstance().logEvent("create_history_edit");
                } else if (itemId == ViewIds.item_share) {
                    ShareHelper.shareHistory(activity, history);
                    Analytics.getInstance().logEvent("create_history_share");
                } else if (itemId == ViewIds.item_delete) {
                    // delete takes a list, so the single entry is wrapped in a new one-element
                    // list.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(history);
                    HistoryCreateActivity.delete(activity, arrayList);
                    Analytics.getInstance().logEvent("create_history_delete");
                }
                // Every click in this mode returns true, including an id matching none of the four
                // items, so the menu treats it as handled.
                return true;
            default:
                HistoryCreateActivity activity1 = this.activity;
                History history1 = this.history;
                itemId = menuItem.getItemId();
                if (itemId == ViewIds.item_view) {
                    if (activity1 != null && !activity1.isFinishing()) {
                        // The History object is stored on QrCodeUtils.lastHistory before the
                        // launch, alongside the Parcelable extra.
                        QrCodeUtils.lastHistory = history1;
                        try {
                            App instance5 = App.instance;
                            Intent intent5 = new Intent(instance5, ScanResultActivity.class);
                            // The cast to Parcelable happens inside the try, so a
                            // ClassCastException or a failed start falls through to the Intent
                            // below that carries only the from extra.
                            intent5.putExtra("history", (android.os.Parcelable) history1);
                            intent5.putExtra("from", "historyBar");
                            activity1.startActivity(intent5);
                        } catch (Exception unused3) {
                            App instance6 = App.instance;
                            Intent intent6 = new Intent(instance6, ScanResultActivity.class);
                            intent6.putExtra("from", "historyBar");
                            activity1.startActivity(intent6);
                        }
                        Analytics.getInstance().logEvent("scan_record_click");
                    }
                } else if (itemId == ViewIds.item_delete) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(history1);
                    HistoryCreateActivity.delete(activity1, arrayList2);
                    Analytics.getInstance().logEvent("create_history_delete");
                }
                return true;
        }
    }
}
