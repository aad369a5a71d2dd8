/*
 * Shows a full-screen VIP purchase page with three plan cards, a buy button, a restore button in
 * the toolbar and a sale-time banner. initView binds the views, logs a show event, fills prices
 * through refreshPrices and queues price and subscription load tasks when no data is stored yet.
 * onEvent re-runs refreshPrices for two event codes. Between onResume and onStop a CountdownTimer
 * drives tickPoster, which posts updateRunnable to update the banner. A card click records the
 * chosen plan in selectedPlan, and the buy button hands that plan to BillingManager, which is
 * released in onDestroy.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.j_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;
import com.google.android.gms.internal.ads.t5_2;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DateFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import payment.BillingManager;
import payment.LoadPriceTask;
import payment.LoadSubscriptionTask;

import network.NetworkUtil;

import event.EventMessage;

public class VipBillingActivityFestival60Off
        extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Assigned once in the static block below; nothing else in this class reads it.
     */
    public static final int defaultIndex;

    static {
        defaultIndex =
                0;
    }

    public CardView monthCard;
    public CardView yearCard;
    public CardView allCard;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    public BillingManager billingManager;
    /**
     * -1 means no plan is chosen yet. selectPlan sets 0, 10 or 11, and onClick passes that value
     * to BillingManager.purchase.
     */
    public int selectedPlan = -1;
    /**
     * Time of the last restore that went through, used by onRightClicked to drop repeat taps
     * within 4 seconds.
     */
    public long lastRestoreTime;
    /**
     * Date range built in initView and shown in the banner whenever the digit countdown is hidden.
     */
    public String leftTimeText = "";
    /**
     * Compared against System.currentTimeMillis, so it holds epoch milliseconds.
     */
    public long festivalEndTime;
    public View timeGroup;
    public View festivalTitleDes;
    public TextView festivalTitleText;
    public TextView hourTens;
    public TextView hourOnes;
    public TextView minuteOnes;
    public TextView minuteTens;
    public TextView secondTens;
    public TextView secondOnes;
    public String vipSourceKey = "";
    public String source = "";
    /**
     * Appended to analytics event names so this page's events are logged apart from the shared
     * ones.
     */
    public String eventSuffix = "_C6";

    /**
     * Created with a 1000 ms period, started in onResume with tickPoster and stopped in onStop.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);
    // Posts the countdown refresh to the main handler on each tick
    public final Runnable tickPoster = new Runnable() {
        @Override
        public void run() {
            try {
                // Removing a pending copy before posting keeps at most one queued update, even
                // when ticks arrive faster than the 100 ms delay. Any exception from the handler
                // is swallowed so a tick never crashes the page.
                App.instance.handler.removeCallbacks(updateRunnable);
                App.instance.handler.postDelayed(updateRunnable, 100L);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Runs on the main handler, so updateCountdown always touches the views on the UI thread.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;

    public TextView monthTitle;
    public TextView monthDescription;
    public TextView yearTitle;
    public TextView yearDescription;
    public TextView allTitle;
    public TextView allDescription;

    public TextView monthRealPrice;
    public TextView yearPrice;
    public TextView yearRealPrice;
    public TextView allPrice;
    public TextView allRealPrice;

    public View monthSelect;
    public View yearSelect;
    public View allSelect;

    public View yearTop;
    public View allTop;

    public TextView yearTopText;
    public TextView allTopText;

    /**
     * Resets all three cards to the dimmed, unselected look, then highlights only the card whose
     * id matches. For an unknown id every card stays dimmed and selectedPlan keeps its old value.
     * It returns at once if the cards have not been bound yet.
     */
    public final void selectPlan(int viewId) {
        if (monthCard == null || yearCard == null || allCard == null) return;

        int weekCardTextColor = Color.parseColor("#FFFFFF");
        int priceTextColor = Color.parseColor("#E8472F");

        monthCard.setCardBackgroundColor(weekCardTextColor);
        yearCard.setCardBackgroundColor(weekCardTextColor);
        allCard.setCardBackgroundColor(weekCardTextColor);

        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);

        monthTitle.setAlpha(0.4f);
        monthDescription.setAlpha(0.4f);
        monthRealPrice.setAlpha(0.4f);
        monthRealPrice.setTextColor(Color.BLACK);

        yearTitle.setAlpha(0.4f);
        yearDescription.setAlpha(0.4f);
        yearRealPrice.setAlpha(0.4f);
        yearPrice.setAlpha(0.4f);
        yearRealPrice.setTextColor(Color.BLACK);

        allTitle.setAlpha(0.4f);
        allDescription.setAlpha(0.4f);
        allRealPrice.setAlpha(0.4f);
        allPrice.setAlpha(0.4f);
        allRealPrice.setTextColor(Color.BLACK);

        yearTop.setAlpha(0.73f);
        allTop.setAlpha(0.73f);

        // The chosen card gets full alpha, the accent price colour, a visible check view and a
        // transparent background in place of the white one.
        if (viewId == R.id.vip_month1) {
            monthSelect.setVisibility(View.VISIBLE);
            monthTitle.setAlpha(1f);
            monthDescription.setAlpha(1f);
            monthRealPrice.setAlpha(1f);
            monthRealPrice.setTextColor(priceTextColor);
            monthCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 0;
        } else if (viewId == R.id.vip_year1) {
            yearSelect.setVisibility(View.VISIBLE);
            yearTitle.setAlpha(1f);
            yearDescription.setAlpha(1f);
            yearPrice.setAlpha(1f);
            yearRealPrice.setAlpha(1f);
            yearTop.setAlpha(1f);
            yearRealPrice.setTextColor(priceTextColor);
            yearCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 10;
        } else if (viewId == R.id.vip_all1) {
            allSelect.setVisibility(View.VISIBLE);
            allTitle.setAlpha(1f);
            allDescription.setAlpha(1f);
            allPrice.setAlpha(1f);
            allRealPrice.setAlpha(1f);
            allTop.setAlpha(1f);
            allRealPrice.setTextColor(priceTextColor);
            allCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 11;
        }
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_festival_60_off;
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Codes 1011 and 1012 both refresh every plan's price views; any other code is ignored.
        switch (eventMessage.code) {
            case 1011:
                refreshPrices();
                break;
            case 1012:
                refreshPrices();
                break;
        }
    }

    @Override
    public final int getToolbarColorRes() {
        return R.color.black;
    }

    /**
     * Fills each plan card from its stored price. A plan with no price yet shows its loading view,
     * hides its text and is disabled so it cannot be tapped. The check on monthLoading makes the
     * method do nothing until initView has bound the views.
     */
    public final void refreshPrices() {
        if (monthLoading == null) return;

        // An empty month price puts the month card into its loading state.
        String monthPrice1 = t5_2.g(0);
        if (TextUtils.isEmpty(monthPrice1)) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice.setVisibility(View.INVISIBLE);
            monthDescription.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice.setVisibility(View.VISIBLE);
            monthDescription.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);

            String monthPrice = t5_2.g(0);
            monthRealPrice.setText(monthPrice);
            monthDescription.setText(getResources().getString(R.string.vip_price_month, monthPrice));
            j_2.b(monthRealPrice, 4, 18);
            j_2.b(monthDescription, 4, 12);
        }

        // The year card is gated on the stored real price; the full price, currency and micros are
        // read only once that price exists.
        String yearPrice = App.instance.preferences.getYearRealPrice();

        if (TextUtils.isEmpty(yearPrice)) {
            yearLoading.setVisibility(View.VISIBLE);
            yearDescription.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            this.yearPrice.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearDescription.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            this.yearPrice.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);

            String yearDiscountPrice = App.instance.preferences.getYearFullPrice();
            String yearRealPriceText = App.instance.preferences.getYearRealPrice();
            String currency = App.instance.preferences.getYearCurrency();
            if (TextUtils.isEmpty(currency)) {
                currency = "";
            }

            // Micros are millionths of the currency unit. For example, 59,990,000 / 12 = 4,999,166
            // by integer division, which is formatted as 4.999166. A yearly value below 12 micros
            // gives 0, so the description is left blank.
            long pricePerYearAmount = App.instance.preferences.getYearPriceMicros();
            long pricePerMonthAmount = pricePerYearAmount / 12;

            if (pricePerMonthAmount == 0) {
                yearDescription.setText("");
            } else {
                String pricePerMonthDesc =
                        DateFormatter.formatPrice(currency, pricePerMonthAmount * 1.0 / 1e6);
                yearDescription.setText(
                        getResources().getString(R.string.vip_price_month, pricePerMonthDesc));
            }
            yearRealPrice.setText(yearRealPriceText);
            this.yearPrice.setText(yearDiscountPrice);
            // setFlags replaces all paint flags, so the full price is drawn struck through and
            // anti-aliased, with any other flags cleared.
            this.yearPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(yearRealPrice, 4, 20);
            j_2.b(this.yearPrice, 4, 12);
            j_2.b(yearDescription, 4, 12);
        }

        String allDiscountPrice = App.instance.preferences.getLifetimeRealPrice();

        // The lifetime card follows the same loading and enabled rule as the year card, keyed on
        // its stored real price.
        if (TextUtils.isEmpty(allDiscountPrice)) {
            allLoading.setVisibility(View.VISIBLE);
            allDescription.setVisibility(View.INVISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            this.allPrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allDescription.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.VISIBLE);
            this.allPrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);

            String allRealPriceText = App.instance.preferences.getLifetimeRealPrice();
            String allPriceText = App.instance.preferences.getLifetimeFullPrice();
            allRealPrice.setText(allRealPriceText);
            this.allPrice.setText(allPriceText);
            this.allPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            j_2.b(allRealPrice, 4, 18);
            j_2.b(this.allPrice, 4, 12);
        }

        // Preselects the year plan only on the first fill. Later refreshes keep whatever plan the
        // user has picked.
        if (selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }

        // A VIP user sees the already-bought label, and the button is disabled so no second
        // purchase can start.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Shows only the last two decimal digits of time. For example, 47 gives "4" and "7", 5 gives
     * "0" and "5", and for 123 the hundreds digit is lost and "2" and "3" are shown.
     */
    public final void setDigits(TextView view1, TextView view2, long time) {
        if (view1 == null || view2 == null) {
            return;
        }

        view1.setText("" + time / 10 % 10);
        view2.setText("" + time / 1 % 10);
    }

    @Override
    public void initView(View view) {
        // The manager is created before any click listener is set, so onClick and onRightClicked
        // can use it once the views respond.
        billingManager = new BillingManager(this);

        buyButton = findViewById(R.id.vip_btn);
        buyButtonText = findViewById(R.id.vip_btn_text);
        arrowAnimation = view.findViewById(R.id.arrow_animation);

        monthTitle = findViewById(R.id.vip_month_title1);
        monthDescription = findViewById(R.id.vip_month_des1);
        yearTitle = findViewById(R.id.vip_year_title1);
        yearDescription = findViewById(R.id.vip_year_des1);
        allTitle = findViewById(R.id.vip_all_title1);
        allDescription = findViewById(R.id.vip_all_des1);

        monthRealPrice = findViewById(R.id.vip_month_realprice1);
        yearPrice = findViewById(R.id.vip_year_price1);
        yearRealPrice = findViewById(R.id.vip_year_realprice1);
        allPrice = findViewById(R.id.vip_all_price1);
        allRealPrice = findViewById(R.id.vip_all_realprice1);

        monthSelect = findViewById(R.id.vip_month_select1);
        yearSelect = findViewById(R.id.vip_year_select1);
        allSelect = findViewById(R.id.vip_all_select1);

        yearTop = findViewById(R.id.vip_year_top1);
        allTop = findViewById(R.id.vip_all_top1);

        yearTopText = findViewById(R.id.vip_year_top_text1);
        allTopText = findViewById(R.id.vip_all_top_text1);

        monthCard = findViewById(R.id.vip_month1);
        yearCard = findViewById(R.id.vip_year1);
        allCard = findViewById(R.id.vip_all1);
        monthLoading = findViewById(R.id.vip_month_loading1);
        yearLoading = findViewById(R.id.vip_year_loading1);
        allLoading = findViewById(R.id.vip_all_loading1);

        buyButton.setOnClickListener(this);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);
        arrowAnimation.a(new l_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.h();
                }
            }
        });

        // from falls back to -1 when the extra is missing, and a null or empty source becomes ""
        // so string joins never print "null".
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        // The key is kept for both the show event and the later purchase call.
        vipSourceKey = t5_2.e(from, eventSuffix);
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", vipSourceKey + "&" + source);

        Analytics.getInstance().logEvent("vip_show" + eventSuffix);

        TextView detailTextView = view.findViewById(R.id.vip_detail);
        // Makes the detail text scroll inside its own view instead of growing the layout.
        detailTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The same save label is put on both the year and the lifetime badges.
        String saveYearText = "75%";
        yearTopText.setText(getResources().getString(R.string.vip_save, saveYearText));
        allTopText.setText(getResources().getString(R.string.vip_save, saveYearText));

        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackGround(R.color.transparent);
        toolbar.setToolbarLeftResources(R.drawable.ic_close_white_24dp);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(
                        App.instance, R.drawable.shape_button_transparent_1_8dp_white));
        toolbar.setToolbarRightBtnTextSize(
                App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbar.setToolbarRightBtnTextColor(
                ContextCompat.getColor(
                        App.instance, R.color.theme_text_secondary_white));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(
                App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbar.setOnToolbarClickListener(this);

        // The page is full screen, so this spacer is sized to the status bar height to keep the
        // content below it.
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        // Fills prices from whatever is already stored, so cards without data show their loading
        // state until an event refreshes them.
        refreshPrices();

        // Each load task is queued only when its stored data is empty. The price task is posted at
        // once and the subscription task 2 seconds later.
        boolean isGooglePriceInited = !TextUtils.isEmpty(App.instance.preferences.getPriceData());
        if (!isGooglePriceInited) {
            App.instance.handler.post(new LoadPriceTask(this));
        }

        boolean isInited = !TextUtils.isEmpty(App.instance.preferences.getSubscriptionData());
        if (!isInited) {
            App.instance.handler.postDelayed(new LoadSubscriptionTask(this), 2000);
        }

        // The banner text runs from the formatted start time to a fixed calendar date. The end
        // time used for the countdown comes from a separate call.
        long festivalStartTime = t5_2.d();
        String startTimeDes = DateFormatter.formatDate(festivalStartTime);
        long currentYear = DateFormatter.toMillis(2024, 10, 29);
        String currentTimeDes = DateFormatter.formatDate(currentYear);

        leftTimeText = startTimeDes + " - " + currentTimeDes;
        festivalEndTime = t5_2.c();

        timeGroup = findViewById(R.id.vip_time_group);
        festivalTitleDes = findViewById(R.id.vip_festival_title_des);
        festivalTitleText = findViewById(R.id.vip_festival_title_des_text);

        hourTens = findViewById(R.id.vip_hour1);
        hourOnes = findViewById(R.id.vip_hour2);
        minuteTens = findViewById(R.id.vip_minute1);
        minuteOnes = findViewById(R.id.vip_minute2);
        secondTens = findViewById(R.id.vip_second1);
        secondOnes = findViewById(R.id.vip_second2);

        // Both banner forms start hidden; the first updateCountdown call from onResume shows one
        // of them.
        timeGroup.setVisibility(View.GONE);
        festivalTitleDes.setVisibility(View.GONE);
    }

    /**
     * Chooses between the date-range text and the hh:mm:ss digits from the time left until
     * festivalEndTime. Any exception is swallowed so a tick cannot crash the page.
     */
    public final void updateCountdown() {
        if (this.festivalTitleDes != null) {
            try {
                long currentTime = System.currentTimeMillis();
                long leftTime = this.festivalEndTime - currentTime;

                // The digit countdown is shown only during the last 24 hours
                if (leftTime > 86400000L || leftTime < 0L) {
                    // This branch also covers a negative leftTime, so once the end has passed the
                    // date-range text is shown again.
                    this.festivalTitleDes.setVisibility(View.VISIBLE);
                    this.festivalTitleText.setText(getResources().getString(R.string.vip_limited_time_left, leftTimeText));
                    this.timeGroup.setVisibility(View.GONE);
                } else {
                    // For example, 3,723,000 ms left gives 3723 s, so second = 3, minute = 62 % 60
                    // = 2 and hour = 1. The digits read 01:02:03.
                    long leftSecond = leftTime / 1000L;
                    long second = leftSecond % 60L;
                    long leftMinute = leftSecond / 60L;
                    long minute = leftMinute % 60L;
                    long leftHour = leftMinute / 60L;
                    long hour = leftHour % 60L;

                    // This branch only runs with at most 24 hours left, so hour is never above 24
                    // and fits in two digits.
                    this.setDigits(this.hourTens, this.hourOnes, hour);
                    this.setDigits(this.minuteTens, this.minuteOnes, minute);
                    this.setDigits(this.secondTens, this.secondOnes, second);
                    this.festivalTitleDes.setVisibility(View.GONE);
                    this.timeGroup.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and the analytics event happen on every tap. The restore itself is skipped
        // when the previous one ran 4 seconds ago or less.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long curTime = System.currentTimeMillis();
            long timePass = curTime - lastRestoreTime;
            if (timePass <= 4 * 1000) return;
            lastRestoreTime = curTime;
            // Purchases are restored right away and subscriptions 2 seconds later. Each runnable
            // checks the network at run time and logs a failure event instead of calling the
            // manager when offline.
            App.instance.handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (billingManager != null) {
                                if (NetworkUtil.isNetworkAvailable())
                                    billingManager.restorePurchases();
                                else
                                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    });
            App.instance.handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (billingManager != null) {
                                if (NetworkUtil.isNetworkAvailable())
                                    billingManager.restoreSubscriptions();
                                else
                                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    },
                    2 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The three card ids only change the selection. The buy button starts a purchase only if a
        // manager exists and a plan has been chosen.
        switch (v.getId()) {
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                if (billingManager != null) {
                    if (selectedPlan != -1) {
                        // The chosen plan value, the source key and the source string go to the
                        // manager, and the click events are logged only after this call.
                        billingManager.purchase(selectedPlan, vipSourceKey, source);
                        Analytics.getInstance().logEvent("vip_continue_click");
                        Analytics.getInstance().logEvent("vip_continue_click" + eventSuffix);
                    }
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The manager is released only here, so it stays alive across onStop and onResume.
        if (billingManager != null) {
            billingManager.release();
        }
        // The animation is only touched when it exists.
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
        // Updating once right away shows the right banner without waiting for the first tick.
        updateCountdown();
        countdownTimer.start(new CountdownTimer.CountdownTimerListener(tickPoster));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping here means no ticks are queued while the page is not visible; onResume starts
        // the timer again.
        countdownTimer.stop();
    }
}
