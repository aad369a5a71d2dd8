/*
 * Shows a paid-upgrade screen with a yearly card and an "all" card, priced from stored strings at
 * a discount tier read from user preferences. initView finds the views, maps the stored discount
 * to planType, writes the percent label and calls refreshPrices. refreshPrices fills in the
 * prices, may preselect the "all" card and sets the buy button's state; it runs again when certain
 * message events arrive. Tapping a card goes through selectPlan, which swaps the card visuals and
 * turns planType and the card into selectedProductId; the buy button passes that id to
 * BillingManager. A one-second RepeatTimer, started in onResume and stopped in onStop, drives a
 * 24-hour countdown that starts from a time stored on first use.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.vip.BillingManager;
import app.vip.LottieStopper;
import app.vip.NotificationTask;
import app.vip.ScrollAlphaListener;

import analytics.Analytics;

import com.airbnb.lottie.LottieAnimationView;

import timer.RepeatTimer;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.TaskHolder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomScrollView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import androidx.core.content.ContextCompat;

import events.MessageEvent;

public class VipBillingActivityNotification extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_PLAN = 0;

    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;
    public View yearUnselectedView;
    public View yearSelectedView;
    public View allUnselectedView;
    public View allSelectedView;
    public TextView yearPrice;
    public TextView yearPriceSelected;
    public TextView yearRealPrice;
    public TextView yearRealPriceSelected;
    public TextView allPrice;
    public TextView allPriceSelected;
    public TextView allRealPrice;
    public TextView allRealPriceSelected;
    public TextView allTopUnselectedText;
    public TextView allTopSelectedText;
    public BillingManager billingManager;

    public TextView newHour1;
    public TextView newHour2;
    public TextView newMinute1;
    public TextView newMinute2;
    public TextView newSecond1;
    public TextView newSecond2;

    // -1 while no plan is selected
    public int selectedProductId = -1;
    public String fromSource = "";
    public String sourceExtra = "";
    /**
     * Holds a discount tier from 1 to 4. The default of 2 is replaced in initView before any price
     * or product id is worked out.
     */
    public int planType = 2;
    public boolean buyClicked = false; //purchase button is clicked
    /**
     * Stays false until Analytics.logBillingShowWithPrice returns true. Each refreshPrices call
     * retries until then, so the show event is logged at most once after it succeeds.
     */
    public boolean promoShown = false;

    /**
     * Set at the start of initView; onClick measures the time from here to the buy tap.
     */
    public long startTime;

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing4;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final int getStatusBarColorRes() {
        return ColorRes.black;
    }

    @Override
    public final boolean isLightStatusBar() {
        return true;
    }

    /**
     * Each card has a selected and an unselected view, and a tap on either one picks the same
     * plan. The "top" save texts follow the "all" card. The product id comes from the pair (card,
     * planType). For example, planType 2 gives 8 on the yearly card and 9 on the "all" card. Other
     * ids, or a planType outside 1 to 4, leave selectedProductId unchanged.
     */
    public final void selectPlan(int id) {
        // These fields are null until initView runs, so an early call does nothing instead of
        // failing.
        if (yearRealPrice == null || allPrice == null) {
            return;
        }
        if (id == ViewIds.vip_year1_selected || id == ViewIds.vip_year1_unselected) {
            yearSelectedView.setVisibility(View.VISIBLE);
            yearUnselectedView.setVisibility(View.INVISIBLE);
            allSelectedView.setVisibility(View.INVISIBLE);
            allTopSelectedText.setVisibility(View.INVISIBLE);
            allUnselectedView.setVisibility(View.VISIBLE);
            allTopUnselectedText.setVisibility(View.VISIBLE);

            if (planType == 1) {
                selectedProductId = 6;
            } else if (planType == 2) {
                selectedProductId = 8;
            } else if (planType == 3) {
                selectedProductId = 10;
            } else if (planType == 4) {
                selectedProductId = 12;
            }
        } else if (id == ViewIds.vip_all1_selected || id == ViewIds.vip_all1_unselected) {
            yearSelectedView.setVisibility(View.INVISIBLE);
            yearUnselectedView.setVisibility(View.VISIBLE);
            allSelectedView.setVisibility(View.VISIBLE);
            allTopSelectedText.setVisibility(View.VISIBLE);
            allUnselectedView.setVisibility(View.INVISIBLE);
            allTopUnselectedText.setVisibility(View.INVISIBLE);
            if (planType == 1) {
                selectedProductId = 7;
            } else if (planType == 2) {
                selectedProductId = 9;
            } else if (planType == 3) {
                selectedProductId = 11;
            } else if (planType == 4) {
                selectedProductId = 13;
            }
        }
    }

    @Override
    public void initView(View parent) {
        // Taken first so the purchase duration reported from onClick covers the whole time the
        // screen is open.
        startTime = System.currentTimeMillis();
        billingManager = new BillingManager(this);
        initNavigationBar();

        buyButton = parent.findViewById(ViewIds.vip_btn);
        buyButtonText = parent.findViewById(ViewIds.vip_btn_text);
        arrowAnimation = parent.findViewById(ViewIds.arrow_animation);

        yearPrice = parent.findViewById(ViewIds.vip_year_price1);
        yearPriceSelected = parent.findViewById(ViewIds.vip_year_price1_selected);
        yearRealPrice = parent.findViewById(ViewIds.vip_year_realprice1);
        yearRealPriceSelected = parent.findViewById(ViewIds.vip_year_realprice1_selected);
        allPrice = parent.findViewById(ViewIds.vip_all_price1);
        allPriceSelected = parent.findViewById(ViewIds.vip_all_price1_selected);
        allRealPrice = parent.findViewById(ViewIds.vip_all_realprice1);
        allRealPriceSelected = parent.findViewById(ViewIds.vip_all_realprice1_selected);

        yearUnselectedView = parent.findViewById(ViewIds.vip_year1_unselected);
        yearSelectedView = parent.findViewById(ViewIds.vip_year1_selected);
        allUnselectedView = parent.findViewById(ViewIds.vip_all1_unselected);
        allSelectedView = parent.findViewById(ViewIds.vip_all1_selected);
        allSelectedView = parent.findViewById(ViewIds.vip_all1_selected);
        allTopUnselectedText = parent.findViewById(ViewIds.vip_all_top1_unselected);
        allTopSelectedText = parent.findViewById(ViewIds.vip_all_top1_selected);

        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieStopper(this, 2));
        Analytics.onBillingPageCreated();

        // getStringExtra returns null when the extra is missing. Only sourceExtra is turned into
        // an empty string, so fromSource can still reach analytics as null, and the event value
        // can read "null&...".
        fromSource = getIntent().getStringExtra("from");
        sourceExtra = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(sourceExtra)) {
            sourceExtra = "";
        }
        Analytics.getInstance().logEventWithValue("vip_show", "key_vip_show", fromSource + "&" + sourceExtra);
        Analytics.getInstance().logEvent("vip_show4");

        buyButton.setOnClickListener(this);
        yearUnselectedView.setOnClickListener(this);
        yearSelectedView.setOnClickListener(this);
        allUnselectedView.setOnClickListener(this);
        allSelectedView.setOnClickListener(this);

        TextView detailTextView = parent.findViewById(ViewIds.vip_detail);
        detailTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Maps the stored discount code to planType: 3 to 1, 5 to 2, 6 to 3, 8 to 4. Any other
        // value falls back to 2, so planType is always between 1 and 4 from here on.
        int promoType = App.instance.userPrefs.getVipSpecialDiscount();
        if (promoType == 3) {
            planType = 1;
        } else if (promoType == 5) {
            planType = 2;
        } else if (promoType == 6) {
            planType = 3;
        } else if (promoType == 8) {
            planType = 4;
        } else {
            planType = 2;
        }

        ToolbarView toolbar = parent.findViewById(ViewIds.toolbar);
        toolbar.setToolbarLayoutBackGround(ColorRes.transparent);
        toolbar.setToolbarLeftResources(DrawableIds.ic_close_white_24dp);
        toolbar.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, DrawableIds.ripple_cycle));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(DimenRes.size_12dp));
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(StringResourceIds.vip_btn_restore));
        toolbar.setOnToolbarClickListener(this);

        View statusBarHolder = parent.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
        // Sizes the placeholder view to the real status bar height, so content under the
        // transparent toolbar starts below the status bar.
        params.height = QrCodeUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(params);

        CustomScrollView scrollView = parent.findViewById(ViewIds.vip_scroll);
        TextView specialPercentage = parent.findViewById(ViewIds.vip_special_top_discount);
        View specialBg = parent.findViewById(ViewIds.vip_special_top_bg);

        newHour1 = parent.findViewById(ViewIds.vip_new_hour1);
        newHour2 = parent.findViewById(ViewIds.vip_new_hour2);
        newMinute1 = parent.findViewById(ViewIds.vip_new_minute1);
        newMinute2 = parent.findViewById(ViewIds.vip_new_minute2);
        newSecond1 = parent.findViewById(ViewIds.vip_new_second1);
        newSecond2 = parent.findViewById(ViewIds.vip_new_second2);

        // The offset is a fixed 30dp resource, not a measured height, and ScrollAlphaListener uses
        // it with the special background view.
        int statusBarHeight = App.instance.getResources().getDimensionPixelOffset(DimenRes.size_30dp);
        scrollView.setScrollViewListener(new ScrollAlphaListener(specialBg, statusBarHeight));

        // The bare number shown in the banner matches the percent used by refreshPrices for the
        // same planType, for example 50 for planType 2.
        String percent = "70";
        if (planType == 1) {
            percent = "70";
        } else if (planType == 2) {
            percent = "50";
        } else if (planType == 3) {
            percent = "40";
        } else if (planType == 4) {
            percent = "20";
        }
        specialPercentage.setText(percent);
        // Runs after planType is set because it picks the sale prices and the preselection from
        // it.
        refreshPrices();
        App.instance.mainHandler.post(new NotificationTask(this, 2));
    }

    /**
     * For the current planType it reads that tier's sale price for each card. The list price and
     * the strike-through are applied only when that sale price is not empty. If no price is stored
     * yet, the layout's own text stays, and a later event-driven call can fill it in. It also
     * decides whether the buy button is enabled.
     */
    public final void refreshPrices() {
        String yearlyRealPrice = null;
        String yearlyPriceText = null;
        String inAppPrice = null;
        String inAppRealPrice = null;
        // Starts at "50%" and is overwritten in every branch for planType 1 to 4, giving "70%",
        // "50%", "40%" or "20%".
        String percent = "50%";
        if (planType == 1) {
            if (!TextUtils.isEmpty(App.instance.userPrefs.getYearlySale3Price())) {
                yearlyRealPrice = App.instance.userPrefs.getYearlySale3Price();
                yearlyPriceText = App.instance.userPrefs.getYearlyPrice();
            }

            if (!TextUtils.isEmpty(App.instance.userPrefs.getInAppSale3Price())) {
                inAppRealPrice = App.instance.userPrefs.getInAppSale3Price();
                inAppPrice = App.instance.userPrefs.getInAppPrice();
            }
            percent = "70%";
        } else if (planType == 2) {
            if (!TextUtils.isEmpty(App.instance.userPrefs.getYearlySale5Price())) {
                yearlyRealPrice = App.instance.userPrefs.getYearlySale5Price();
                yearlyPriceText = App.instance.userPrefs.getYearlyPrice();
            }

            if (!TextUtils.isEmpty(App.instance.userPrefs.getInAppSale5Price())) {
                inAppRealPrice = App.instance.userPrefs.getInAppSale5Price();
                inAppPrice = App.instance.userPrefs.getInAppPrice();
            }
            percent = "50%";
        } else if (planType == 3) {
            if (!TextUtils.isEmpty(App.instance.userPrefs.getYearlySale6Price())) {
                yearlyRealPrice = App.instance.userPrefs.getYearlySale6Price();
                yearlyPriceText = App.instance.userPrefs.getYearlyPrice();
            }

            if (!TextUtils.isEmpty(App.instance.userPrefs.getInAppSale6Price())) {
                inAppRealPrice = App.instance.userPrefs.getInAppSale6Price();
                inAppPrice = App.instance.userPrefs.getInAppPrice();
            }
            percent = "40%";
        } else if (planType == 4) {
            if (!TextUtils.isEmpty(App.instance.userPrefs.getYearlySale8Price())) {
                yearlyRealPrice = App.instance.userPrefs.getYearlySale8Price();
                yearlyPriceText = App.instance.userPrefs.getYearlyPrice();
            }

            if (!TextUtils.isEmpty(App.instance.userPrefs.getInAppSale8Price())) {
                inAppRealPrice = App.instance.userPrefs.getInAppSale8Price();
                inAppPrice = App.instance.userPrefs.getInAppPrice();
            }
            percent = "20%";
        }

        if (!TextUtils.isEmpty(yearlyRealPrice)) {
            yearPrice.setText(yearlyPriceText);
            yearPriceSelected.setText(yearlyPriceText);
            yearRealPrice.setText(yearlyRealPrice);
            yearRealPriceSelected.setText(yearlyRealPrice);
            // setFlags replaces all paint flags, so anti-aliasing has to be set again next to the
            // strike-through.
            yearPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            yearPriceSelected.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (!TextUtils.isEmpty(inAppRealPrice)) {
            allPrice.setText(inAppPrice);
            allPriceSelected.setText(inAppPrice);
            allRealPrice.setText(inAppRealPrice);
            allRealPriceSelected.setText(inAppRealPrice);
            allPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            allPriceSelected.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // Only users for whom isUserEligible is false get a plan preselected. The -1 check keeps a
        // card the user already chose when prices refresh again.
        if (!App.instance.isUserEligible()) {
            // Preselect the lifetime plan while nothing is selected yet
            if (selectedProductId == -1) {
                selectPlan(ViewIds.vip_all1_selected);
            }
        }

        allTopUnselectedText.setText(App.instance.getResources().getString(StringResourceIds.vip_save, percent));
        allTopSelectedText.setText(App.instance.getResources().getString(StringResourceIds.vip_save, percent));
        // When isUserEligible is true, the button shows the already-bought text and is disabled.
        // Otherwise it shows the buy text and is enabled. This is checked again on every refresh.
        if (App.instance.isUserEligible()) {
            buyButtonText.setText(StringResourceIds.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(StringResourceIds.vip_btn_buy);
            buyButton.setEnabled(true);
        }

        if (!promoShown) {
            promoShown = Analytics.logBillingShowWithPrice("75off", fromSource, sourceExtra);
        }
    }

    /**
     * Ticks every 1000 ms once started. countDownListener, built with 0, is the task handed to it
     * in onResume.
     */
    public final RepeatTimer countDownTimer = new RepeatTimer(1000L);
    public final NotificationTask countDownListener = new NotificationTask(this, 0);
    public final NotificationTask updateListener = new NotificationTask(this, 1);

    /**
     * Draws the countdown once right away so the digits are correct before the first one-second
     * tick, then starts the repeating timer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateCountDown();
        TaskHolder holder = new TaskHolder(countDownListener);
        countDownTimer.start(holder);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the ticking while the screen is not visible. onResume starts it again.
        countDownTimer.stop();
    }

    /**
     * Counts down 24 hours from the first time this screen's timer was shown. That time is stored
     * on the first call, when the stored value is 0. It returns true while time is left. When the
     * time has run out, or when the remaining time is 24 hours or more (a stored time in the
     * future), it shows 00:00:00, stops the timer and returns false. Any exception also gives
     * false.
     */
    public final boolean updateCountDown() {
        long cutDownTime = 24 * 60 * 60 * 1000;
        try {
            long userOpenNewTime = App.instance.userPrefs.getVipSpecialUserTime();
            if (userOpenNewTime == 0) {
                userOpenNewTime = System.currentTimeMillis();
                App.instance.userPrefs.setVipSpecialUserTime(userOpenNewTime);
            }
            long leftTime = userOpenNewTime + cutDownTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            int size = 60 * 1000;
            RepeatTimer timer = countDownTimer;
            if (leftTime <= 0) {
                setDigits(newHour1, newHour2, 0);
                setDigits(newMinute1, newMinute2, 0);
                setDigits(newSecond1, newSecond2, 0);
                timer.stop();
                return false;
            } else if (leftTime >= cutDownTime) {
                setDigits(newHour1, newHour2, 0);
                setDigits(newMinute1, newMinute2, 0);
                setDigits(newSecond1, newSecond2, 0);
                timer.stop();
                return false;
            }

            // Example: leftTime 3,723,000 ms gives 62 whole minutes, so hour = 62 / 60 = 1, minute
            // = 62 % 60 = 2, second = 3723 % 60 = 3, shown as 01:02:03.
            int hour = (int) (leftTime / size) / 60 % 60;
            int minute = (int) (leftTime / size) % 60;
            int second = (int) (leftTime / 1000) % 60;
            setDigits(newHour1, newHour2, hour);
            setDigits(newMinute1, newMinute2, minute);
            setDigits(newSecond1, newSecond2, second);
            return true;

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes the tens digit to tv1 and the ones digit to tv2, so 7 shows as "0" and "7". Only the
     * last two digits are kept: 123 shows as "2" and "3". It does nothing if either view is null.
     */
    public static void setDigits(TextView tv1, TextView tv2, long num) {
        if (tv1 == null || tv2 == null) {
            return;
        }
        long a = (num / 10) % 10;
        long b = num % 10;
        tv1.setText(a + "");
        tv2.setText(b + "");
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Both codes 1011 and 1012 only recompute the prices and the button state. Other codes are
        // ignored.
        switch (event.code) {
            case 1011:
                refreshPrices();
                break;
            case 1012:
                refreshPrices();
                break;
        }
    }

    @Override
    public void onBackClicked(View view) {
        // Logs the close together with whether the buy button was tapped, then finishes. The
        // system back path below logs the same event.
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        finish();
    }

    @Override
    public void onBackPressed() {
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        super.onBackPressed();
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the analytics event fire on every tap. The task posted to the main handler
        // is throttled: taps within 4000 ms of the last accepted one stop here. The first tap
        // always passes because lastRestoreTime starts at 0.
        if (!isFinishing()) {
            Toast.makeText(this, StringResourceIds.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentMillis = System.currentTimeMillis();
            if ((currentMillis - lastRestoreTime) <= 4000) {
                return;
            }
            lastRestoreTime = currentMillis;
            App.instance.mainHandler.post(new NotificationTask(this, 3));
        }
    }

    /**
     * Time of the last accepted restore tap, used for the 4000 ms throttle in onRightClicked.
     */
    public long lastRestoreTime = 0L;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.vip_year1_selected || id == ViewIds.vip_year1_unselected || id == ViewIds.vip_all1_selected || id == ViewIds.vip_all1_unselected) {
            selectPlan(v.getId());
            // Logs the product id after selectPlan has updated it, so the logged value matches the
            // card just tapped.
            Analytics.logSkuClick(selectedProductId);
        } else if (id == ViewIds.vip_btn) {
            // Set before the selection check, so a tap with no plan selected still counts as
            // clicked in the close analytics.
            buyClicked = true;
            long endTime = System.currentTimeMillis();
            // Without a selected product (still -1), no purchase context is passed to
            // BillingManager and only the click events are logged.
            if (billingManager != null && selectedProductId != -1) {
                billingManager.setPurchaseContext(selectedProductId, fromSource, sourceExtra, Analytics.duration(startTime, endTime), "75off");
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click4");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disconnects the BillingManager created in initView. Then it removes the composition
        // listener added there and cancels any running arrow animation.
        if (billingManager != null) {
            billingManager.disconnect();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }
}
