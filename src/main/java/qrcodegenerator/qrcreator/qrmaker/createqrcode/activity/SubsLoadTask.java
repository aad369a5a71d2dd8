/*
 * Loads data for SubsListActivity in one of two modes chosen at construction. Mode 0 reads the
 * stored active-subscriptions JSON from preferences, parses it with Gson into PurchaseData items
 * and posts the resulting list to the UI thread through a DelayedUiTask; any other mode queues a
 * billing query to run once the billing connection is up.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPreferences;
import app.vip.BillingQueryRunnable;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import tasks.DelayedUiTask;

public final class SubsLoadTask implements Runnable {
    public final int mode;
    public final SubsListActivity activity;
    public SubsLoadTask(SubsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        App instance = App.instance;
        String json;
        List list2;
        switch (mode) {
            case 0:
                AppPreferences userPrefs = instance.userPrefs;
                json = (String) userPrefs.subsActiveList.getValue(userPrefs, AppPreferences.propertyRefs[143]);
                ArrayList list = new ArrayList<>();
                // A parse exception, a null result or an empty list all leave list empty, and the
                // UI task is still posted.
                try {
                    list2 = (List) new Gson().fromJson(json, new TypeToken<List<PurchaseData>>() {
                    }.getType());
                    if (list2 != null && list2.size() > 0) {
                        list.addAll(list2);
                    }
                } catch (Exception unused) {
                }
                activity.runOnUiThread(new DelayedUiTask(23, this, list, false));
                break;
            default:
                SubsListActivity subsListActivity = this.activity;
                // Without a billing manager or a network connection the query is skipped silently.
                if (subsListActivity.billingManager != null && QrCodeUtils.isNetworkConnected()) {
                    subsListActivity.billingManager.runWhenConnected(new BillingQueryRunnable(subsListActivity.billingManager, 1));
                }
                break;
        }
    }
}
