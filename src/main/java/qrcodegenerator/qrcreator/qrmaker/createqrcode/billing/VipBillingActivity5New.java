/*
 * Runs a VIP purchase screen that offers a yearly and a lifetime plan at cached prices, with a
 * restore button and a countdown to the end of a 12-hour offer. initView binds every view and
 * reads the intent extras "from" and "source". It then logs the page view, fills in the prices and
 * posts ClockRunnable tasks on the app handler when a cached price is still empty. Price events
 * 1011 and 1012 call refreshPrices again, so the cards update after the settings change. onResume
 * redraws the countdown and starts the timer, onStop stops it, and the buy button passes the
 * chosen plan code to BillingManager.purchase.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;

import androidx.core.content.ContextCompat;

import vip.BillingManager;
import vip.AnimationListener;
import vip.ClockRunnable;
import vip.ScrollListener;

import com.airbnb.lottie.LottieAnimationView;

import event.EventMessage;

import prefs.AppSettings;

import timer.CountDownTimer;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ScreenUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.TickTask;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomScrollView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import property.SettingProperty;

import res.Colors;
import res.Dimens;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

/**
 * The same activity is the toolbar listener (close and restore) and the click listener for the buy
 * button and all four plan cards.
 */
public class VipBillingActivity5New extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public final static int defaultCode = 0;
    /**
     * Created in initView and destroyed in onDestroy; the buy handler checks it for null before
     * purchasing.
     */
    public BillingManager billingManager;

    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;

    /**
     * Each price appears twice, in the unselected and the selected version of its card, so
     * refreshPrices writes the same text to both views.
     */
    public TextView yearPrice, yearPriceSelected, yearRealPrice, yearRealPriceSelected;
    public TextView allPrice, allPriceSelected, allRealPrice, allRealPriceSelected;
    public View yearUnselectedView, yearSelectedView, allUnselectedView, allSelectedView;
    public TextView allTopUnselected, allTopSelected;

    /**
     * -1 means no plan has been chosen yet, and the buy button does nothing while it holds.
     * selectPlan stores 12 or 13, and that value goes to purchase unchanged.
     */
    public int selectedPlan = -1;
    public String fromTag = "";
    public String sourceTag = "";
    /**
     * Set on the first buy tap and reported by both close paths.
     */
    public boolean buyClicked = false;

    /**
     * Each countdown unit is drawn as two single-digit views, tens first.
     */
    public TextView hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;

    /**
     * Started in onResume with a TickTask that wraps clockRunnable; stopped in onStop and again
     * when updateCountDown finds the offer over.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(1000);

    public final ClockRunnable clockRunnable = new ClockRunnable(this,0);
    public final ClockRunnable clockStopRunnable = new ClockRunnable(this,1);

    @Override
    public int getResID() {
        return Layouts.activity_vip_billing5;
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }

    @Override
    public final boolean isTransparentStatus() {
        return true;
    }

    @Override
    public final int getBackgroundColor() {
        return Colors.black;
    }

    /**
     * Set in initView and paired with the buy-tap time to compute the Analytics.duration value
     * sent with a purchase.
     */
    public long openTime;

    @Override
    public void initView(View rootView) {
        openTime = System.currentTimeMillis();

        billingManager = new BillingManager(this);

        buyButton = rootView.findViewById(Ids.vip_btn);
        buyButtonText = rootView.findViewById(Ids.vip_btn_text);
        arrowAnimation = rootView.findViewById(Ids.arrow_animation);

        yearPrice = rootView.findViewById(Ids.vip_year_price1);
        yearPriceSelected = rootView.findViewById(Ids.vip_year_price1_selected);
        yearRealPrice = rootView.findViewById(Ids.vip_year_realprice1);
        yearRealPriceSelected = rootView.findViewById(Ids.vip_year_realprice1_selected);
        allPrice = rootView.findViewById(Ids.vip_all_price1);
        allPriceSelected = rootView.findViewById(Ids.vip_all_price1_selected);
        allRealPrice = rootView.findViewById(Ids.vip_all_realprice1);
        allRealPriceSelected = rootView.findViewById(Ids.vip_all_realprice1_selected);
        yearUnselectedView = rootView.findViewById(Ids.vip_year1_unselected);
        yearSelectedView = rootView.findViewById(Ids.vip_year1_selected);
        allUnselectedView = rootView.findViewById(Ids.vip_all1_unselected);
        allSelectedView = rootView.findViewById(Ids.vip_all1_selected);
        allSelectedView = rootView.findViewById(Ids.vip_all1_selected);
        allTopUnselected = rootView.findViewById(Ids.vip_all_top1_unselected);
        allTopSelected = rootView.findViewById(Ids.vip_all_top1_selected);

        arrowAnimation.a(new AnimationListener(this, 4));
        Analytics.onBillingPageCreated();

        // sourceTag is normalised to empty below, but fromTag is kept as returned, so a missing
        // "from" extra becomes the text null when it is concatenated.
        fromTag = getIntent().getStringExtra("from");
        sourceTag = getIntent().getStringExtra("source");

        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = "";
        }
        // The third argument joins both tags, for example from "home" with no source gives
        // "home&".
        Analytics.logBillingShow("70off", fromTag, fromTag + "&" + sourceTag);

        buyButton.setOnClickListener(this);
        yearUnselectedView.setOnClickListener(this);
        yearSelectedView.setOnClickListener(this);
        allUnselectedView.setOnClickListener(this);
        allSelectedView.setOnClickListener(this);

        TextView vipDetail = rootView.findViewById(Ids.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = rootView.findViewById(Ids.toolbar);
        toolbarView.setToolbarLayoutBackGround(Colors.transparent);
        toolbarView.setToolbarLeftResources(Drawables.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(Drawables.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, Drawables.ripple_cycle));

        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(Dimens.size_12dp));
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(Strings.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        // The activity is immersive with a transparent status bar, so this placeholder is set to
        // the system status bar height to push content below it.
        View statusBar = rootView.findViewById(Ids.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(layoutParams);

        hourTens = rootView.findViewById(Ids.vip_hour1);
        hourOnes = rootView.findViewById(Ids.vip_hour2);
        minuteTens = rootView.findViewById(Ids.vip_minute1);
        minuteOnes = rootView.findViewById(Ids.vip_minute2);
        secondTens = rootView.findViewById(Ids.vip_second1);
        secondOnes = rootView.findViewById(Ids.vip_second2);

        CustomScrollView mScrollView = rootView.findViewById(Ids.vip_scroll);
        final View mShadowView = rootView.findViewById(Ids.vip_top_bg);//透明statusbar的背景图片
        int scrollMax = App.instance.getResources().getDimensionPixelOffset(Dimens.size_30dp);
        // The listener gets the top background view and a 30dp limit, which are the view and range
        // it reacts to while scrolling.
        mScrollView.setScrollViewListener(new ScrollListener(mShadowView,scrollMax));

        // Runs before the checks below, so any price already cached is shown at once; only an
        // empty one gets a ClockRunnable posted.
        refreshPrices();

        // year price not cached yet
        if (TextUtils.isEmpty(App.instance.settings.getYearRealPrice())) {
            // Posted without delay, and only when the cached yearly real price is empty.
            App.instance.handler.post(new ClockRunnable(this,2));
        }

        // lifetime price not cached yet
        if (TextUtils.isEmpty(App.instance.settings.getAllRealPrice())) {
            // Runs 2000 ms later, and only when the cached lifetime real price is empty.
            App.instance.handler.postDelayed(new ClockRunnable(this,3), 2000);
        }

        initNavigationBar();

        // start the countdown from now if it has not started yet
        if (App.instance.settings.getCountDownStartTime() == 0) {
            // The start time lives in settings rather than in the activity, so reopening the
            // screen continues the same countdown instead of restarting it.
            App.instance.settings.setCountDownStartTime(System.currentTimeMillis());
        }
    }

    /**
     * Returns early if the views are not bound yet. Either view of a card selects that plan, and
     * an unknown id changes nothing. Besides the selected plan, it shows the lifetime "recommend"
     * label only on the variant that is visible.
     */
    public final void selectPlan(int whichOne) {
        if (yearRealPrice == null || allPrice == null) return;
        if (whichOne == Ids.vip_year1_selected || whichOne == Ids.vip_year1_unselected) {
            yearSelectedView.setVisibility(View.VISIBLE);
            yearUnselectedView.setVisibility(View.INVISIBLE);
            allSelectedView.setVisibility(View.INVISIBLE);
            allTopSelected.setVisibility(View.INVISIBLE);
            allUnselectedView.setVisibility(View.VISIBLE);
            allTopUnselected.setVisibility(View.VISIBLE);
            selectedPlan = 12;
        } else if (whichOne == Ids.vip_all1_selected || whichOne == Ids.vip_all1_unselected) {
            yearSelectedView.setVisibility(View.INVISIBLE);
            yearUnselectedView.setVisibility(View.VISIBLE);
            allSelectedView.setVisibility(View.VISIBLE);
            allTopSelected.setVisibility(View.VISIBLE);
            allUnselectedView.setVisibility(View.INVISIBLE);
            allTopUnselected.setVisibility(View.INVISIBLE);
            selectedPlan = 13;
        }
    }


    /**
     * Called from initView and from price events. Each plan is filled only when its real price is
     * cached, so the struck-through original price never appears without it.
     */
    public final void refreshPrices() {
        //year Price
        if (!TextUtils.isEmpty(App.instance.settings.getYearRealPrice())) {
            final String yearRealPriceString = App.instance.settings.getYearRealPrice();
            final String yearPriceString = App.instance.settings.getYearPrice();
            yearPrice.setText(yearPriceString);
            yearPriceSelected.setText(yearPriceString);
            yearRealPrice.setText(yearRealPriceString);
            yearRealPriceSelected.setText(yearRealPriceString);
            // setFlags replaces all paint flags, so anti-aliasing has to be set again next to the
            // strike-through.
            yearPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            yearPriceSelected.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        //All Price
        if (!TextUtils.isEmpty(App.instance.settings.getAllRealPrice())) {
            final String allRealPriceString = App.instance.settings.getAllRealPrice();
            // the original lifetime price is read straight through its property delegate
            AppSettings settings = App.instance.settings;
            SettingProperty property = AppSettings.delegatedProperties[74];
            final String allPriceString = (String) settings.allPriceDelegate.getValue(settings, property);
            allPrice.setText(allPriceString);
            allPriceSelected.setText(allPriceString);
            allRealPrice.setText(allRealPriceString);
            allRealPriceSelected.setText(allRealPriceString);
            allPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            allPriceSelected.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // select the lifetime plan by default
        if (!App.instance.isVip() && selectedPlan == -1) {
            selectPlan(Ids.vip_all1_selected);
        }

        allTopUnselected.setText(App.instance.getResources().getString(Strings.vip_recommend));
        allTopSelected.setText(App.instance.getResources().getString(Strings.vip_recommend));

        // A VIP user sees the already-bought label on a disabled button; anyone else gets an
        // enabled buy button.
        if (App.instance.isVip()) {
            buyButtonText.setText(Strings.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(Strings.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Starts at 0, so the first restore tap always passes the 4-second check below.
     */
    public long lastRestoreClickTime;

    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            // The toast and the restore log run on every tap; only the posted tasks are throttled.
            Toast.makeText(this, Strings.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.logRestoreClick("70off", fromTag);
            long currentTime = System.currentTimeMillis();
            // The window counts from the last accepted tap. With taps at 10000 and 13000 ms the
            // second returns here, and a tap at 14001 ms passes because 4001 > 4000.
            if (currentTime - lastRestoreClickTime <= 4000) {
                return;
            }
            lastRestoreClickTime = currentTime;
            // One ClockRunnable runs at once and a second one runs 2000 ms later.
            App.instance.handler.post(new ClockRunnable(this,4));
            App.instance.handler.postDelayed(new ClockRunnable(this,5), 2000);
        }
    }

    @Override
    public void onBackClicked(View view) {
        // The close log reports whether buy was tapped before leaving.
        Analytics.logBillingClose("75off", fromTag, buyClicked);
        finish();
    }

    @Override
    public void onBackPressed() {
        Analytics.logBillingClose("75off", fromTag, buyClicked);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == Ids.vip_year1_selected || viewId == Ids.vip_year1_unselected || viewId == Ids.vip_all1_selected || viewId == Ids.vip_all1_unselected) {
            // All four card ids go to selectPlan, which works out the plan from the id.
            selectPlan(view.getId());
        } else if (viewId == Ids.vip_btn) {
            buyClicked = true;

            long billingTime = System.currentTimeMillis();
            // Without a chosen plan or a billing manager the tap only sets buyClicked and logs the
            // click.
            if (billingManager != null && selectedPlan != -1) {
                // The duration argument covers the time from initView to this tap.
                billingManager.purchase(selectedPlan, fromTag, sourceTag, Analytics.duration(openTime, billingTime), "70off");
            }
            Analytics.logBuyClick("70off", fromTag);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingManager is checked for null because onDestroy may run without initView having
        // created it.
        if (billingManager != null) {
            billingManager.destroy();
        }
        if (arrowAnimation != null) {
            arrowAnimation.g();
            if (arrowAnimation.e.j()) {
                arrowAnimation.c();
            }
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Both codes lead to the same refresh, so the cards pick up whichever price was stored.
        switch (message.code) {
            case 1011:
                refreshPrices();
                break;
            case 1012:
                refreshPrices();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drawing once here means the digits are correct before the timer's first tick.
        updateCountDown();
        TickTask countDownRunnable = new TickTask(clockRunnable);
        countDownTimer.start(countDownRunnable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The timer is stopped on every onStop and restarted on the next onResume, so it never
        // ticks while the screen is hidden.
        countDownTimer.stop();
    }

    /**
     * Returns true while the offer is still running. It returns false, with all digits at zero,
     * once the offer is over, and also when any exception is caught.
     */
    public final boolean updateCountDown() {
        try {
            long purchaseTime = App.instance.settings.getCountDownStartTime();
            if (purchaseTime == 0) {
                purchaseTime = System.currentTimeMillis();
                App.instance.settings.setCountDownStartTime(purchaseTime);
            }
            // the offer lasts 12 hours from the countdown start
            long leftTime = purchaseTime + 12 * 60 * 60 * 1000 - System.currentTimeMillis();
            Log.e("VipSpecial","updateCountTime leftTime = " + leftTime);
            // leftTime <= 0 means the offer has run out. A value of 24 hours or more only occurs
            // when the stored start lies at least 12 hours ahead of the current clock. Both cases
            // show 00:00:00 and stop the timer.
            if (leftTime <= 0 || leftTime >= 24 * 60 * 60 * 1000) {
                showTwoDigits(hourTens, hourOnes, 0);
                showTwoDigits(minuteTens, minuteOnes, 0);
                showTwoDigits(secondTens, secondOnes, 0);
                countDownTimer.stop();
                return false;
            }

            // For leftTime 3,723,000 ms: 3723 s % 60 gives 3 seconds, 62 min % 60 gives 2 minutes,
            // and the hour count is 1, so the screen shows 01:02:03.
            long second = (leftTime / 1000) % 60;
            long minute = (leftTime / (1000 * 60)) % 60;
            long hour = (leftTime / (1000 * 60 * 60)) % 60;
            showTwoDigits(hourTens, hourOnes, hour);
            showTwoDigits(minuteTens, minuteOnes, minute);
            showTwoDigits(secondTens, secondOnes, second);
            return true;
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    /**
     * Only the last two decimal digits are shown. 7 shows as 0 and 7, and 123 shows as 2 and 3.
     * Nothing is drawn if either view is null.
     */
    public static void showTwoDigits(TextView tensView, TextView digitView, long number) {
        if (tensView == null || digitView == null) return;
        tensView.setText(""+(number/10)%10);
        digitView.setText(""+number%10);
    }

}
