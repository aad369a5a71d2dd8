package app.vip;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import app.dispatch.InAppDetailsListener;
import app.dispatch.SubsDetailsListener;
import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData;

/**
 * The app's side of Play Billing for one screen: connects the client, loads the plans' product
 * details, syncs the owned purchases into the stored purchase state and starts a purchase.
 * Purchases only ever come back through the client's listeners; nothing here marks a user paid.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingManager";

    /** Event posted when the stored purchase state changed. */
    public static final int EVENT_PURCHASE_STATE = 1014;

    /** Plan index (as the paywalls pass it) to product id. */
    static final Map<Integer, String> PLAN_PRODUCTS = new HashMap<>();

    static {
        // Indices 3 to 5 have no product. setPurchaseContext ignores any index that is not in this
        // map.
        PLAN_PRODUCTS.put(0, "vip_monthly");
        PLAN_PRODUCTS.put(1, "vip_yearly");
        PLAN_PRODUCTS.put(2, "vip_lifetime2");
        PLAN_PRODUCTS.put(6, "vip_yearly_sale3");
        PLAN_PRODUCTS.put(7, "vip_lifetime_sale3");
        PLAN_PRODUCTS.put(8, "vip_yearly_sale5");
        PLAN_PRODUCTS.put(9, "vip_lifetime_sale5");
        PLAN_PRODUCTS.put(10, "vip_yearly_sale6");
        PLAN_PRODUCTS.put(11, "vip_lifetime_sale6");
        PLAN_PRODUCTS.put(12, "vip_yearly_sale8");
        PLAN_PRODUCTS.put(13, "vip_lifetime_sale8");
    }

    public final Activity activity;
    public BillingClient billingClient;
    /** Which paywall pop-up asked for the purchase (2/3 from the create limit page), 0 otherwise. */
    public int popType;
    public boolean fromConsent;

    /** The product details the store gave, by product id. */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    private final List<Runnable> pendingWhenConnected = new ArrayList<>();
    /**
     * True from startConnection until setup finishes or the service disconnects, so requests made
     * meanwhile share one connection attempt.
     */
    private boolean connecting;

    String purchaseFrom;
    String purchaseSource;
    String purchaseTag;

    public BillingManager(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /** Runs the task now when the client is connected, else once the connection is made. */
    public void runWhenConnected(Runnable task) {
        if (billingClient == null) {
            return;
        }
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        // While the client is not ready, tasks queue up and only the first caller starts the
        // connection.
        pendingWhenConnected.add(task);
        if (!connecting) {
            connecting = true;
            billingClient.startConnection(this);
        }
    }

    /** Reconnects if needed and syncs the owned purchases again (the paywalls' "restore"). */
    public void ensureConnected() {
        runWhenConnected(new BillingQueryRunnable(this, 0));
    }

    public void disconnect() {
        // Queued tasks are dropped and will not run, even if a setup result still arrives.
        pendingWhenConnected.clear();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        connecting = false;
        // The queue is copied and emptied before the tasks run. A task that calls runWhenConnected
        // again then finds the client ready and runs at once, without touching this list.
        List<Runnable> tasks = new ArrayList<>(pendingWhenConnected);
        pendingWhenConnected.clear();
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "billing setup failed: " + result.getResponseCode());
            // A failed setup drops the queued tasks without retrying. The next runWhenConnected
            // starts a new connection.
            return;
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the flag is reset, and tasks still queued stay queued. The next runWhenConnected
        // reconnects.
        connecting = false;
    }

    /**
     * Starts buying the plan of index {@code planIndex}. The purchase flow needs the plan's
     * product details; when the store has not given them yet they are asked for first.
     */
    public void setPurchaseContext(int planIndex, String from, String source, long duration, String tag) {
        String productId = PLAN_PRODUCTS.get(planIndex);
        if (productId == null) {
            return;
        }
        // Kept for the analytics of onPurchasesUpdated. Each later call overwrites them.
        purchaseFrom = from;
        purchaseSource = source;
        purchaseTag = tag;
        // For example, plan 1 with duration 12 logs "vip_yearly&12".
        Analytics.getInstance().logEventWithParam("vip_purchase_start", "product", productId + "&" + duration);
        runWhenConnected(() -> {
            // Details already cached by an earlier query launch the purchase without another store
            // round trip.
            if (productDetails.containsKey(productId)) {
                launchPurchase(productId);
                return;
            }
            // Only ids starting with vip_lifetime are one-time products. Every other plan is
            // queried as a subscription.
            String type = productId.startsWith("vip_lifetime") ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
            billingClient.queryProductDetailsAsync(productQuery(Collections.singletonList(productId), type), (result, list) -> {
                // The list may be null when the query fails. Whatever arrives is cached, even if
                // the wanted id is not in it.
                if (list != null) {
                    for (ProductDetails details : list) {
                        productDetails.put(details.getProductId(), details);
                    }
                }
                if (productDetails.containsKey(productId)) {
                    launchPurchase(productId);
                } else {
                    Analytics.getInstance().logEventWithParam("vip_purchase_unavailable", "product", productId);
                }
            });
        });
    }

    /**
     * The caller must have cached details for productId. Otherwise details is null and this
     * throws.
     */
    void launchPurchase(String productId) {
        ProductDetails details = productDetails.get(productId);
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            // Subscriptions buy their first offer. One-time products have no offers and need no
            // token.
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams flow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build();
        BillingResult result = billingClient.launchBillingFlow(activity, flow);
        Log.d(TAG, "purchase flow " + productId + ": " + result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Analytics.getInstance().logEventWithParam("vip_purchase_done", "tag", purchaseTag + "&" + purchaseFrom);
            // The stored state is rebuilt from what the store reports as owned.
            ensureConnected();
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Any other failure is not logged.
            Analytics.getInstance().logEventWithParam("vip_purchase_cancel", "tag", purchaseTag + "&" + purchaseFrom);
        }
    }

    /** Acknowledges a bought purchase the store still waits to have acknowledged. */
    public void handlePurchase(Purchase purchase) {
        // Pending purchases and purchases already acknowledged are left alone. The result of
        // acknowledging is only logged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, result ->
                    Log.d(TAG, "acknowledged: " + result.getResponseCode()));
        }
    }

    /** Asks the store for the subscription plans' details. */
    public static void querySubscriptions(BillingManager manager) {
        manager.billingClient.queryProductDetailsAsync(
                productQuery(constants.ProductIds.allIds, BillingClient.ProductType.SUBS), new SubsDetailsListener(manager));
    }

    /** Asks the store for the lifetime products' details. */
    public static void queryInAppProducts(BillingManager manager) {
        manager.billingClient.queryProductDetailsAsync(
                productQuery(constants.ProductIds.lifetimeIds, BillingClient.ProductType.INAPP), new InAppDetailsListener(manager));
    }

    /**
     * Each id is cast to String, so an element of any other type throws ClassCastException.
     */
    static QueryProductDetailsParams productQuery(List<?> ids, String type) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (Object id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) id).setProductType(type).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /** Keeps a subscription plan's details and stores its price for the paywalls. */
    public static void handleProductDetails(BillingManager manager, ProductDetails details) {
        // Details are cached even without an offer, so a purchase can still be launched. Only the
        // price storage is skipped.
        manager.productDetails.put(details.getProductId(), details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return;
        }
        // The last pricing phase of the first offer is the recurring price, after any trial or
        // introductory phases.
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        ProductDetails.PricingPhase phase = phases.get(phases.size() - 1);
        AppPreferences prefs = App.instance.userPrefs;
        // Ids not listed leave the stored prices unchanged. The micros entries hold amount times
        // 1,000,000, e.g. 4990000 for 4.99.
        switch (details.getProductId()) {
            case "vip_monthly":
                prefs.setMonthPrice(phase.getFormattedPrice());
                prefs.setMonthPriceSymbol2(phase.getPriceCurrencyCode());
                break;
            case "vip_monthly_up":
                prefs.setMonthPriceUp10000002(phase.getPriceAmountMicros());
                break;
            case "vip_monthly_sale8":
                prefs.setMonth8weeksPriceMicro(phase.getPriceAmountMicros());
                break;
            case "vip_monthly_origin":
                prefs.setMonthOriginPrice(phase.getFormattedPrice());
                break;
            case "vip_yearly":
                prefs.setYearlyPrice(phase.getFormattedPrice());
                break;
            case "vip_yearly_up":
                prefs.setYearlyPriceUpMicros(phase.getPriceAmountMicros());
                prefs.setYearlyPriceUpSymbol(phase.getPriceCurrencyCode());
                break;
            case "vip_yearly_sale3":
                prefs.setYearlySale3Price(phase.getFormattedPrice());
                break;
            case "vip_yearly_sale5":
                prefs.setYearlySale5Price(phase.getFormattedPrice());
                break;
            case "vip_yearly_sale6":
                prefs.setYearlySale6Price(phase.getFormattedPrice());
                break;
            case "vip_yearly_sale8":
                prefs.setYear8weeksPriceMicro(phase.getPriceAmountMicros());
                prefs.setYearlySale8Price(phase.getFormattedPrice());
                break;
            case "vip_yearly_origin":
                prefs.setYearlyOriginPrice(phase.getFormattedPrice());
                break;
            default:
                break;
        }
    }

    /**
     * Stores whether a subscription is active: {@code bought} sets the flag and keeps {@code info}
     * as the active list; otherwise both are cleared. (The purchases listener posts event 1014.)
     */
    public static void updateSubscription(String productId, String info, boolean bought) {
        AppPreferences prefs = App.instance.userPrefs;
        // A null productId never counts as bought, even when bought is true.
        prefs.setSubsAlreadyBuy(bought && productId != null);
        prefs.subsActiveList.setValue(prefs, AppPreferences.propertyRefs[143], bought && info != null ? info : "");
    }

    /** The active-subscription list (JSON) for one subscription bought at {@code purchaseTime}. */
    public static String buildSubscriptionInfo(long purchaseTime, String productId) {
        PurchaseData data = new PurchaseData();
        data.setProductId(Collections.singletonList(productId));
        data.setPurchaseTime(purchaseTime);
        // Every entry is marked purchased, auto-renewing and acknowledged. Only the time and the
        // product come from the caller.
        data.setPurchaseState(Purchase.PurchaseState.PURCHASED);
        data.setAutoRenewing(true);
        data.setAcknowledged(true);
        // Always a JSON array with exactly one element.
        return new Gson().toJson(Collections.singletonList(data));
    }
}
