package query;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import app.vip.BillingManager;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

/**
 * The owned in-app (lifetime) products as the billing client reports them: a bought one sets
 * {@code inAppAlreadyBuy}, none clears it. Other answers leave the stored state as it is.
 */
public final class InAppQueryListener implements PurchasesResponseListener {
    public final BillingManager manager;
    public final int kind;

    public InAppQueryListener(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // A failed query or a null list keeps the stored flag and sends no event.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        boolean bought = false;
        // Every purchase goes to handlePurchase, pending ones included. Only PURCHASED ones count
        // as bought.
        for (Purchase purchase : purchases) {
            manager.handlePurchase(purchase);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                bought = true;
            }
        }
        // Overwrites the flag with this answer alone, so an empty list sets it to false.
        App.instance.userPrefs.setInAppAlreadyBuy(bought);
        // Posted to the main handler so that event receivers run on the main thread.
        App.instance.mainHandler.post(() -> AppEventDispatcher.dispatch(BillingManager.EVENT_PURCHASE_STATE));
    }
}
