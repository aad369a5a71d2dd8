/*
 * Loads a history list with a query named as synchronous, then posts the rows to the screen's UI
 * thread as a HistoryListUpdate. taskId 12 reads favourite templates (history type 3, fav type 1)
 * for FavTemplateActivity. 13 reads type 3 rows for HistoryCreateActivity, and any other id reads
 * type 1 rows for HistoryScanActivity. The target must be the activity that matches the id, or the
 * cast throws. The rows are dropped if the activity is null or finishing when the query returns.
 */
package app.callback;

import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

/**
 * Reloads a history list off the main thread (kinds 12-14 of the minifier-merged
 * MultiTaskRunnable, standing on their own): 12 the favourite templates, 13 the created codes,
 * 14 the scanned codes. The rows go to the screen as HistoryListUpdate kinds 17-19.
 */
public final class HistoryLoadTask implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * The target comes before the id here, the reverse of the field order.
     */
    public HistoryLoadTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 12 -> {
                var activity = (FavTemplateActivity) target;
                List<History> favorites = DatabaseManager.getInstance().historyRepository.getByHistoryTypeAndFavTypeSync(3, 1);
                // The check runs after the query, so it reflects the activity's state once loading
                // is done.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new HistoryListUpdate(17, activity, favorites));
                }
            }
            case 13 -> {
                var activity = (HistoryCreateActivity) target;
                List<History> histories = DatabaseManager.getInstance().historyRepository.getByHistoryTypeSync(3);
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new HistoryListUpdate(18, activity, histories));
                }
            }
            // This branch serves 14 and any other unmatched id.
            default -> {
                var activity = (HistoryScanActivity) target;
                List<History> histories = DatabaseManager.getInstance().historyRepository.getByHistoryTypeSync(1);
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new HistoryListUpdate(19, activity, histories));
                }
            }
        }
    }
}
