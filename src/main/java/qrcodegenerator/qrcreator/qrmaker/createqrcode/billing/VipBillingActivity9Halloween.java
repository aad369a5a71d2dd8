/*
 * Runs a VIP purchase screen that offers a yearly plan and an "all" plan, with a countdown on the
 * buy button. initView binds the views and logs the show event. It then draws prices cached in
 * App.instance.prefs through refreshPrices and posts price query tasks for any plan without a
 * cached price; events 1011 and 1012 run refreshPrices again. Tapping a plan card calls
 * selectPlan, which records selectedPlan, and the buy button passes that plan to
 * BillingManager.launchPurchase. While the screen is resumed, ticker drives RefreshPoster, which
 * schedules CountdownUpdater to rewrite the countdown text; onStop stops the ticker.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.j_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;
import com.google.android.gms.internal.ads.t5_2;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DateFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import common.NetworkUtil;

import event.EventMessage;

import purchase.BillingManager;
import purchase.InAppPriceQueryTask;
import purchase.SubsPriceQueryTask;

public class VipBillingActivity9Halloween extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Buy button plus its label and countdown line; refreshPrices enables or disables the button
     * by VIP state, and updateCountdown writes the time line.
     */
    public View buyButton;
    public TextView buyButtonText;
    public TextView buyButtonTimeText;
    public LottieAnimationView arrowAnimation;

    /**
     * Yearly plan views: the group is made visible when that plan is chosen, and refreshPrices
     * fills the price, original price, per-month line, save label and loading placeholder.
     */
    public View yearPriceGroup;
    public View yearSelected;
    public TextView yearSelectedPrice;
    public TextView yearSelectedPriceOrigin;
    public TextView yearSelectedPriceBottom;
    public TextView yearSelectedSave;
    public View yearSelectedLoading;

    /**
     * Unselected copy of the all plan card; it takes clicks, and its price views mirror the
     * selected copy's text.
     */
    public View allUnselected;
    public TextView allUnselectedPrice;
    public TextView allUnselectedPriceOrigin;
    public TextView allUnselectedPriceBottom;
    public TextView allUnselectedSave;
    public View allUnselectedLoading;

    /**
     * allPriceGroup becomes visible when the all plan is chosen; the yearUnselected card below is
     * the clickable yearly card.
     */
    public View allPriceGroup;
    public View yearUnselected;
    public TextView yearUnselectedPrice;
    public TextView yearUnselectedPriceOrigin;
    public TextView yearUnselectedPriceBottom;
    public TextView yearUnselectedSave;
    public View yearUnselectedLoading;

    public View allSelected;
    public TextView allSelectedPrice;
    public TextView allSelectedPriceOrigin;
    public TextView allSelectedPriceBottom;
    public TextView allSelectedSave;
    public View allSelectedLoading;

    public BillingManager purchaseHelper;
    /**
     * Time of the last restore request that was actually sent, used to drop restore taps within
     * 4000 ms of it; starting at 0 lets the first tap through.
     */
    public long lastRestoreTime;
    /**
     * Plan code handed to launchPurchase: -1 means none picked, 12 the yearly plan and 13 the all
     * plan; the buy button does nothing while it is -1.
     */
    public int selectedPlan = -1;
    /**
     * Text shown on the button's time line whenever the live countdown is not shown; set at the
     * end of initView.
     */
    public String saleDateRange = "";
    /**
     * Epoch millis when the live countdown ends; updateCountdown shows hh:mm:ss only when at most
     * a day remains before it.
     */
    public long limitedEndTime;
    public String fromCode = "";
    public String source = "";

    /**
     * Constructed with 1000L, started in onResume with a listener wrapping refreshPoster, and
     * stopped in onStop.
     */
    public final CountdownTimer ticker = new CountdownTimer(1000L);
    public final RefreshPoster refreshPoster = new RefreshPoster();
    public final CountdownUpdater countdownUpdater = new CountdownUpdater();

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    /**
     * Shows the price group of the tapped card, hides the other and records the plan code. Both
     * groups are hidden first, so an id other than the two card ids leaves neither visible and
     * selectedPlan unchanged. The null checks make the call do nothing when the cards are not
     * bound.
     */
    public final void selectPlan(int itemId) {
        if (allUnselected == null) {
            return;
        }
        if (yearUnselected == null) {
            return;
        }

        yearPriceGroup.setVisibility(View.GONE);
        allPriceGroup.setVisibility(View.GONE);
        if (itemId == R.id.vip_year_unselected) {
            yearPriceGroup.setVisibility(View.VISIBLE);
            selectedPlan = 12;
        } else if (itemId == R.id.vip_all_unselected) {
            allPriceGroup.setVisibility(View.VISIBLE);
            selectedPlan = 13;
        }
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing9;
    }

    /**
     * Draws both plans from cached prefs values, giving the selected and unselected copies
     * identical text. For each plan, if the price or the original price is empty, the price views
     * are hidden and the loading view is shown; otherwise the reverse. Last, the buy button is set
     * to match VIP state. Each call overwrites every view it touches, so it can run again whenever
     * prices change.
     */
    public final void refreshPrices() {
        if (yearPriceGroup == null) {
            return;
        }
        if (allPriceGroup == null) {
            return;
        }

        // The save labels use fixed percentages, not values derived from the cached prices.
        String yearSavePercentage = "70%";
        String allSavePercentage = "70%";

        this.yearSelectedSave.setText(this.getResources().getString(R.string.vip_save, yearSavePercentage));
        this.yearUnselectedSave.setText(this.getResources().getString(R.string.vip_save, yearSavePercentage));
        this.allSelectedSave.setText(this.getResources().getString(R.string.vip_save, allSavePercentage));
        this.allUnselectedSave.setText(this.getResources().getString(R.string.vip_save, allSavePercentage));

        j_2.b(
                this.yearSelectedSave,
                10,
                16
        );
        j_2.b(
                this.yearUnselectedSave,
                8,
                12
        );

        j_2.b(
                this.allSelectedSave,
                10,
                16
        );
        j_2.b(
                this.allUnselectedSave,
                8,
                12
        );

        // The yearly plan needs both its current and its original price before any of its price
        // views are shown.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPriceOrigin()) || TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            this.yearSelectedPrice.setVisibility(8);
            this.yearSelectedPriceOrigin.setVisibility(8);
            this.yearSelectedPriceBottom.setVisibility(8);
            this.yearSelectedLoading.setVisibility(0);

            this.yearUnselectedPrice.setVisibility(8);
            this.yearUnselectedPriceOrigin.setVisibility(8);
            this.yearUnselectedPriceBottom.setVisibility(8);
            this.yearUnselectedLoading.setVisibility(0);
        } else {
            this.yearSelectedPrice.setVisibility(0);
            this.yearSelectedPriceOrigin.setVisibility(0);
            this.yearSelectedPriceBottom.setVisibility(0);
            this.yearSelectedLoading.setVisibility(8);

            this.yearUnselectedPrice.setVisibility(0);
            this.yearUnselectedPriceOrigin.setVisibility(0);
            this.yearUnselectedPriceBottom.setVisibility(View.VISIBLE);
            this.yearUnselectedLoading.setVisibility(View.GONE);

            this.yearSelectedPrice.setText(App.instance.prefs.getYearPrice());
            this.yearUnselectedPrice.setText(App.instance.prefs.getYearPrice());
            this.yearSelectedPriceOrigin.setText(App.instance.prefs.getYearPriceOrigin());
            this.yearUnselectedPriceOrigin.setText(App.instance.prefs.getYearPriceOrigin());
            // OR-ing a flag into the current paint flags keeps any flags already set on the
            // original-price text.
            this.yearSelectedPriceOrigin.setPaintFlags(this.yearSelectedPriceOrigin.getPaintFlags() | 16);
            this.yearUnselectedPriceOrigin.setPaintFlags(this.yearUnselectedPriceOrigin.getPaintFlags() | 16);

            String currencySymbol = App.instance.prefs.getYearPriceCurrency();
            // The monthly equivalent uses integer division of the yearly micros: 29,990,000 / 12 =
            // 2,499,166 micros, which is passed as 2.499166 with the cached currency. Any yearly
            // value below 12, including 0, gives 0 and leaves the bottom line blank.
            long yearPriceMicros = App.instance.prefs.getYearPriceMicros() / 12;
            String priceText;
            if (yearPriceMicros == 0L) {
                priceText = "";
                this.yearSelectedPriceBottom.setText(priceText);
                this.yearUnselectedPriceBottom.setText(priceText);
            } else {
                priceText = DateFormatter.formatPrice(currencySymbol, yearPriceMicros * 1.0 / 1000000.0);
                String monthPriceText = this.getResources().getString(R.string.vip_price_month, priceText);
                this.yearSelectedPriceBottom.setText(monthPriceText);
                this.yearUnselectedPriceBottom.setText(monthPriceText);
            }

            j_2.b(
                    this.yearSelectedPrice,
                    10,
                    22
            );
            j_2.b(
                    this.yearUnselectedPrice,
                    10,
                    22
            );

            j_2.b(
                    this.yearSelectedPriceOrigin,
                    10,
                    15
            );
            j_2.b(
                    this.yearUnselectedPriceOrigin,
                    10,
                    15
            );

            j_2.b(
                    this.yearSelectedPriceBottom,
                    10,
                    15
            );
            j_2.b(
                    this.yearUnselectedPriceBottom,
                    10,
                    15
            );

            // Preselects the yearly plan only for a non-VIP user who has picked nothing yet, so a
            // later refresh never overrides a choice the user already made.
            if (!App.instance.isVip() && selectedPlan == -1) {
                this.selectPlan(R.id.vip_year_unselected);
            }
        }

        // The all plan uses the same both-prices-present rule as the yearly plan, but its branch
        // never preselects a plan.
        if (!TextUtils.isEmpty(App.instance.prefs.getAllPrice()) && !TextUtils.isEmpty(App.instance.prefs.getAllPriceOrigin())) {
            this.allSelectedPrice.setVisibility(0);
            this.allSelectedPriceOrigin.setVisibility(0);
            this.allSelectedPriceBottom.setVisibility(View.VISIBLE);
            this.allSelectedLoading.setVisibility(View.GONE);

            this.allUnselectedPrice.setVisibility(View.VISIBLE);
            this.allUnselectedPriceOrigin.setVisibility(View.VISIBLE);
            this.allUnselectedPriceBottom.setVisibility(View.VISIBLE);
            this.allUnselectedLoading.setVisibility(View.GONE);

            this.allSelectedPrice.setText(App.instance.prefs.getAllPrice());
            this.allUnselectedPrice.setText(App.instance.prefs.getAllPrice());
            this.allSelectedPriceOrigin.setText(App.instance.prefs.getAllPriceOrigin());
            this.allUnselectedPriceOrigin.setText(App.instance.prefs.getAllPriceOrigin());
            this.allSelectedPriceOrigin.setPaintFlags(this.allSelectedPriceOrigin.getPaintFlags() | 16);
            this.allUnselectedPriceOrigin.setPaintFlags(this.allUnselectedPriceOrigin.getPaintFlags() | 16);

            j_2.b(
                    this.allSelectedPrice,
                    10,
                    22
            );
            j_2.b(
                    this.allUnselectedPrice,
                    10,
                    22
            );

            j_2.b(
                    this.allSelectedPriceOrigin,
                    10,
                    15
            );
            j_2.b(
                    this.allUnselectedPriceOrigin,
                    10,
                    15
            );

            j_2.b(
                    this.allSelectedPriceBottom,
                    10,
                    15
            );
            j_2.b(
                    this.allUnselectedPriceBottom,
                    10,
                    15
            );
        } else {
            this.allSelectedPrice.setVisibility(View.GONE);
            this.allSelectedPriceOrigin.setVisibility(View.GONE);
            this.allSelectedPriceBottom.setVisibility(View.GONE);
            this.allSelectedLoading.setVisibility(View.VISIBLE);

            this.allUnselectedPrice.setVisibility(View.GONE);
            this.allUnselectedPriceOrigin.setVisibility(View.GONE);
            this.allUnselectedPriceBottom.setVisibility(View.GONE);
            this.allUnselectedLoading.setVisibility(View.VISIBLE);

        }

        // VIP users get a disabled button with the countdown line hidden; everyone else gets the
        // buy label with the countdown visible.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyButtonTimeText.setVisibility(View.GONE);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyButtonTimeText.setVisibility(View.VISIBLE);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Writes either the sale date range or a live countdown. Example: 3,723,000 ms left gives 3723
     * s, so seconds = 3, minutes = 62 % 60 = 2 and hours = 1, shown as 01:02:03. Since delta is at
     * most 86,400,000 ms, hours never exceed 24, so the % 60 on hours never changes the value;
     * exactly one day left shows 24:00:00.
     */
    public final void updateCountdown() {
        if (buyButtonTimeText != null) {
            long time = System.currentTimeMillis();
            long delta = limitedEndTime - time;
            // A live countdown is shown only within the last day; otherwise the sale's date range.
            if (delta > 86400000L || delta < 0L) {
                buyButtonTimeText.setText(this.getResources().getString(R.string.vip_limited_time_left, saleDateRange));
                return;
            }
            long seconds = delta / 1000L;
            long sss = seconds % 60L;
            long mm = ((seconds / 60L) % 60L);
            long hh = ((seconds / (60L * 60L)) % 60L);

            String ss = sss + "";
            String mms = mm + "";
            String hhs = hh + "";
            // Pads each field to two digits, e.g. 7 becomes "07".
            if (sss < 10L) {
                ss = "0" + sss;
            }
            if (mm < 10L) {
                mms = "0" + mm;
            }
            if (hh < 10L) {
                hhs = "0" + hh;
            }
            String timeLeft = this.getResources().getString(R.string.vip_limited_time_left, hhs + ":" + mms + ":" + ss);
            buyButtonTimeText.setText(timeLeft);
        }
    }

    @Override
    public void initView(View view) {
        // Created before the views so that the click and restore handlers find a helper; it is
        // released in onDestroy.
        this.purchaseHelper = new BillingManager(this);

        this.buyButton = view.findViewById(R.id.vip_btn);
        this.buyButtonText = (TextView) view.findViewById(R.id.vip_btn_text);
        this.buyButtonTimeText = (TextView) view.findViewById(R.id.vip_btn_text_time);
        this.arrowAnimation = (LottieAnimationView) view.findViewById(R.id.arrow_animation);

        this.yearPriceGroup = view.findViewById(R.id.vip_price_group_left_select);
        this.yearSelected = view.findViewById(R.id.vip_year_selected);
        this.yearSelectedPrice = (TextView) view.findViewById(R.id.vip_year_selected_price);
        this.yearSelectedPriceOrigin = (TextView) view.findViewById(R.id.vip_year_selected_price_origin);
        this.yearSelectedPriceBottom = (TextView) view.findViewById(R.id.vip_year_selected_price_bottom);
        this.yearSelectedSave = (TextView) view.findViewById(R.id.vip_year_selected_save);
        this.yearSelectedLoading = view.findViewById(R.id.vip_year_selected_loading);

        this.allUnselected = view.findViewById(R.id.vip_all_unselected);
        this.allUnselectedPrice = (TextView) view.findViewById(R.id.vip_all_unselected_price);
        this.allUnselectedPriceOrigin = (TextView) view.findViewById(R.id.vip_all_unselected_price_origin);
        this.allUnselectedPriceBottom = (TextView) view.findViewById(R.id.vip_all_unselected_price_bottom);
        this.allUnselectedSave = (TextView) view.findViewById(R.id.vip_all_unselected_save);
        this.allUnselectedLoading = view.findViewById(R.id.vip_all_unselected_loading);

        this.allPriceGroup = view.findViewById(R.id.vip_price_group_right_select);
        this.yearUnselected = view.findViewById(R.id.vip_year_unselected);
        this.yearUnselectedPrice = (TextView) view.findViewById(R.id.vip_year_unselected_price);
        this.yearUnselectedPriceOrigin = (TextView) view.findViewById(R.id.vip_year_unselected_price_origin);
        this.yearUnselectedPriceBottom = (TextView) view.findViewById(R.id.vip_year_unselected_price_bottom);
        this.yearUnselectedSave = (TextView) view.findViewById(R.id.vip_year_unselected_save);
        this.yearUnselectedLoading = view.findViewById(R.id.vip_year_unselected_loading);

        this.allSelected = view.findViewById(R.id.vip_all_selected);
        this.allSelectedPrice = (TextView) view.findViewById(R.id.vip_all_selected_price);
        this.allSelectedPriceOrigin = (TextView) view.findViewById(R.id.vip_all_selected_price_origin);
        this.allSelectedPriceBottom = (TextView) view.findViewById(R.id.vip_all_selected_price_bottom);
        this.allSelectedSave = (TextView) view.findViewById(R.id.vip_all_selected_save);
        this.allSelectedLoading = view.findViewById(R.id.vip_all_selected_loading);

        this.arrowAnimation.a(new l_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.h();
                }
            }
        });

        // A missing extra yields -1, and a missing source becomes the empty string, so the
        // analytics value and the later launchPurchase arguments never carry a null source.
        int from = this.getIntent().getIntExtra("from", -1);
        source = this.getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        fromCode = t5_2.e(from, "12");

        // The show event carries fromCode and source joined by "&".
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", fromCode + "&" + source);
        Analytics.getInstance().logEvent("vip_show12");

        TextView vip_detail = (TextView) view.findViewById(R.id.vip_detail);
        vip_detail.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Only the two unselected cards take clicks; onClick routes each to selectPlan.
        this.yearUnselected.setOnClickListener(this);
        this.allUnselected.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_vip_halloween_close);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_secondary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        // Drawn first from whatever is cached, so plans without prices show loading views until a
        // later refresh, such as one from onEvent.
        this.refreshPrices();

        // Price queries are posted only for plans with no cached price; the in-app query runs 2000
        // ms after posting, the subscription query as soon as the handler reaches it.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new SubsPriceQueryTask(this));
        }

        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new InAppPriceQueryTask(this), 2000L);
        }

        // limitedEndTime comes from its own call, not from endDate, so the countdown's end is set
        // independently of the last day shown in the range text.
        String endDate = DateFormatter.formatDate(DateFormatter.getTimeMillis(2022, 10, 1));
        saleDateRange = DateFormatter.formatDate(DateFormatter.getTimeMillis(2022, 9, 26)) + " - " + endDate;
        limitedEndTime = DateFormatter.getTimeMillis(2022, 10, 2);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onEvent(EventMessage message) {
        // 1011 and 1012 signal updated prices.
        if (message.code == 1011) {
            // Both codes run the same full refresh, which rereads every cached price and the VIP
            // state.
            this.refreshPrices();
        } else if (message.code == 1012) {
            this.refreshPrices();
        }
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and the restore event are logged on every tap, but taps within 4000 ms of the
        // last accepted one send nothing; taps at 0 s and 3 s send one request, and a third tap at
        // 5 s sends again.
        if (!this.isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long time = System.currentTimeMillis();
            if (time - this.lastRestoreTime <= 4000L) {
                return;
            }
            this.lastRestoreTime = time;
            // The subscription restore is posted at once and the in-app restore 2000 ms later.
            // Each runnable checks the helper and the network only when it runs, and logs a
            // failure event instead of requesting when offline.
            App.instance.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (VipBillingActivity9Halloween.this.purchaseHelper != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            VipBillingActivity9Halloween.this.purchaseHelper.restoreSubscriptions();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }

                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (VipBillingActivity9Halloween.this.purchaseHelper != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            VipBillingActivity9Halloween.this.purchaseHelper.restoreInAppPurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000L);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_year_unselected:
            case R.id.vip_all_unselected:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                // No purchase starts until a plan is selected, and the click events are logged
                // only when launchPurchase is actually called.
                if (purchaseHelper != null && selectedPlan != -1) {
                    purchaseHelper.launchPurchase(selectedPlan, fromCode, source);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click12");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing helper created in initView.
        if (purchaseHelper != null) {
            purchaseHelper.release();
        }

        if (arrowAnimation != null) {
            arrowAnimation.i();
            if (arrowAnimation.g()) {
                arrowAnimation.c();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the countdown immediately, so the text is current before the ticker's first
        // tick.
        updateCountdown();
        ticker.start(new CountdownTimer.CountdownTimerListener(refreshPoster));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the start in onResume, so each return to the screen starts the ticker again.
        ticker.stop();
    }

    /**
     * Runnable that RefreshPoster posts to App.instance.handler to rewrite the countdown text.
     */
    class CountdownUpdater implements Runnable {
        @Override
        public final void run() {
            updateCountdown();
        }
    }

    /**
     * Removing any pending countdownUpdater before reposting it keeps at most one update queued,
     * so rapid ticks never stack updates. The 100 ms delay defers the update rather than running
     * it inside the tick callback, and exceptions from the handler calls are swallowed so a tick
     * never throws.
     */
    class RefreshPoster implements Runnable {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownUpdater);
                App.instance.handler.postDelayed(countdownUpdater, 100L);
            } catch (Exception ignored) {
            }
        }
    }
}
