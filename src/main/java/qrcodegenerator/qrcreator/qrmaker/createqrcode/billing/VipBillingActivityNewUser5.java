/*
 * Shows a VIP purchase screen with three plans (monthly, yearly, lifetime), a rolling feature
 * banner, a 24-hour countdown and a restore button in the toolbar. initView finds the views, wires
 * the clicks, builds the banner and calls refreshPlans, which fills the price cards from stored
 * prices or shows their loading state until prices arrive. Events of type 1011 or 1012 call
 * refreshPlans again. Tapping a card calls selectPlan, which stores the plan index that the buy
 * button passes to BillingHelper.purchase. The countdown runs from onResume to onStop: each timer
 * tick posts CountdownTask to the main handler, and that task calls updateCountdown.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.j_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.NetworkUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PriceFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import settings.AppSettings;
import event.EventMessage;
import adapter.FeaturePagerAdapter;
import billing.BillingHelper;
import billing.PriceRefreshTask3;
import billing.RestoreCheckTask;

/**
 * Gets toolbar close and restore clicks through OnToolbarClick, and buy-button and plan-card
 * clicks through onClick.
 */
public class VipBillingActivityNewUser5 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public CardView monthCard;
    public CardView yearCard;
    public CardView allCard;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    public BillingHelper billingHelper;
    public long lastRestoreClick;
    public TextView hourTens;
    public TextView hourOnes;
    public TextView minuteTens;
    public TextView minuteOnes;
    public TextView secondTens;
    public TextView secondOnes;
    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;
    public TextView monthTitle;
    public TextView monthDes;
    public TextView yearTitle;
    public TextView yearDes;
    public TextView allTitle;
    public TextView allDes;
    public TextView monthRealPrice;
    public TextView yearRealPrice;
    public TextView yearStrikePrice;
    public TextView allRealPrice;
    public TextView allStrikePrice;
    public View monthSelect;
    public View yearSelect;
    public View allSelect;
    public View yearTopBadge;
    public View allTopBadge;
    public TextView yearTopText;
    public TextView allTopText;
    /**
     * Holds -1 until a plan is chosen, then 0 for monthly, 1 for yearly and 2 for lifetime; this
     * is the index passed to billingHelper.purchase.
     */
    public int selectedPlan = -1;
    public static final int ZERO = 0;
    /**
     * Built in initView from the "from" extra and the variant tag; it goes into analytics events
     * and into purchase calls.
     */
    public String logParams = "";
    public String source = "";
    public String variantSuffix = "_n5"; // _n5 标识区分

    /**
     * Gives the banner pages in order; featureTexts is read with the same index, so both arrays
     * must keep the same length and order.
     */
    public int[] featureImages = new int[]{R.drawable.vip_newuser5_top, R.drawable.vip_gif_template_de,
            R.drawable.vip_gif_logo_de, R.drawable.vip_gif_custom_us, R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font_de, R.drawable.vip_gif_picture_de, R.drawable.vip_gif_background_id,
            R.drawable.vip_gif_remove_ads_us};
    /**
     * Any image listed here is drawn as a plain picture page in the banner, with no caption and no
     * card background.
     */
    public int[] topImageIds = {R.drawable.vip_newuser5_top};
    public int[] featureTexts = {
            R.string.vip_new_user_des, R.string.vip_des1, R.string.vip_des3,
            R.string.vip_des4, R.string.vip_des8, R.string.vip_des7,
            R.string.vip_des9, R.string.vip_des10, R.string.vip_des6
    };

    @Override
    public final int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public final boolean isTransparentToolbar() {
        return true;
    }

    /**
     * Resets all three cards to the dimmed state (alpha 0.4, no select marker, default colour,
     * white background), then highlights only the card whose view id matches. An id that matches
     * no card leaves every card dimmed and selectedPlan unchanged. It returns early until initView
     * has bound the cards.
     */
    public final void selectPlan(int id) {
        if (monthCard == null || yearCard == null || allCard == null) {
            return;
        }
        // The orange colour marks the chosen plan's price; the dark blue is the normal price
        // colour and matches the banner caption colour.
        int selectTextColor = Color.parseColor("#EC4914");
        int defaultTextColor = Color.parseColor("#182788");
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);

        monthCard.setCardBackgroundColor(Color.WHITE);
        yearCard.setCardBackgroundColor(Color.WHITE);
        allCard.setCardBackgroundColor(Color.WHITE);

        monthRealPrice.getPaint().setFakeBoldText(false);
        monthTitle.setAlpha(0.4f);
        monthDes.setAlpha(0.4f);
        monthRealPrice.setAlpha(0.4f);
        monthRealPrice.setTextColor(defaultTextColor);

        yearRealPrice.getPaint().setFakeBoldText(false);
        yearTitle.setAlpha(0.4f);
        yearDes.setAlpha(0.4f);
        yearStrikePrice.setAlpha(0.4f);
        yearRealPrice.setAlpha(0.4f);
        yearRealPrice.setTextColor(defaultTextColor);

        allRealPrice.getPaint().setFakeBoldText(false);
        allTitle.setAlpha(0.4f);
        allDes.setAlpha(0.4f);
        allStrikePrice.setAlpha(0.4f);
        allRealPrice.setAlpha(0.4f);
        allRealPrice.setTextColor(defaultTextColor);
        yearTopBadge.setAlpha(0.85f);
        allTopBadge.setAlpha(0.85f);

        // Each branch sets selectedPlan to the plan index used for the purchase, so these ids and
        // the 0/1/2 values must stay paired.
        if (id == R.id.vip_month1) {
            monthSelect.setVisibility(View.VISIBLE);
            monthTitle.setAlpha(1.0f);
            monthDes.setAlpha(1.0f);
            monthRealPrice.setAlpha(1.0f);
            monthRealPrice.setTextColor(selectTextColor);
            monthRealPrice.getPaint().setFakeBoldText(true);
            monthCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 0;
        } else if (id == R.id.vip_year1) {
            yearSelect.setVisibility(View.VISIBLE);
            yearTitle.setAlpha(1.0f);
            yearDes.setAlpha(1.0f);
            yearStrikePrice.setAlpha(1.0f);
            yearRealPrice.setAlpha(1.0f);
            yearTopBadge.setAlpha(1.0f);
            yearRealPrice.setTextColor(selectTextColor);
            yearRealPrice.getPaint().setFakeBoldText(true);
            yearCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 1;
        } else if (id == R.id.vip_all1) {
            allSelect.setVisibility(View.VISIBLE);
            allTitle.setAlpha(1.0f);
            allDes.setAlpha(1.0f);
            allStrikePrice.setAlpha(1.0f);
            allRealPrice.setAlpha(1.0f);
            allTopBadge.setAlpha(1.0f);
            allRealPrice.setTextColor(selectTextColor);
            allRealPrice.getPaint().setFakeBoldText(true);
            allCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 2;
        }
    }

    /**
     * Picks the layout from the screen's height-to-width ratio. A 1080x1920 screen gives 1.777,
     * which is at most 1.78, so the short layout is used; 1080x2340 gives about 2.17 and uses the
     * normal layout. If the window service is null, the normal layout is used.
     */
    @Override
    public int getResID() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            float heightRatio = 1.0F * heightPixels / widthPixels;
            if (heightRatio <= 1.78) {
                return R.layout.activity_vip_billing_newuser5_short;
            }
        }
        return R.layout.activity_vip_billing_newuser5;
    }

    /**
     * Makes each card match its stored price: an empty price shows the loading view, hides the
     * price texts and disables the card so it can't be picked; a stored price fills in the texts.
     * It can run many times, both at start and on price events, so each branch sets every view it
     * touches. The early return covers calls made before initView has bound the views.
     */
    public final void refreshPlans() {
        if (monthLoading == null) {
            return;
        }
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice.setVisibility(View.INVISIBLE);
            monthDes.setVisibility(View.INVISIBLE);
            // A disabled card does not deliver clicks, so a plan can't be selected while its price
            // is still missing.
            monthCard.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice.setVisibility(View.VISIBLE);
            monthDes.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            String strikePrice = AppSettings.getMonthPrice();
            monthRealPrice.setText(strikePrice);
            monthDes.setText(getResources().getString(R.string.vip_price_month, strikePrice));
            j_2.b(monthRealPrice, 14, 18);
            j_2.b(monthDes, 10, 12);
        }
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearDes.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearStrikePrice.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearDes.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearStrikePrice.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            String priceStrike = App.instance.prefs.getYearOriginalPrice();
            String priceReal = App.instance.prefs.getYearPrice();
            String priceCurrency = App.instance.prefs.getYearCurrency();
            if (TextUtils.isEmpty(priceCurrency)) {
                priceCurrency = "";
            }
            // The per-month figure is the yearly price in micros divided by 12 with integer
            // division, then scaled to currency units. For example, 29990000 micros gives 2499166,
            // which is formatted as about 2.50 per month. Fewer than 12 micros gives 0, and the
            // description is then left empty.
            long priceLong = App.instance.prefs.getYearPriceMicros();
            long avgPrice = priceLong / 12L;
            String priceFomatter;
            if (avgPrice == 0L) {
                priceFomatter = "";
                yearDes.setText(priceFomatter);
            } else {
                priceFomatter = PriceFormatter.formatPrice(priceCurrency, avgPrice * 1.0D / 1000000);
                yearDes.setText(getResources().getString(R.string.vip_price_month, priceFomatter));
            }
            yearRealPrice.setText(priceReal);
            yearStrikePrice.setText(priceStrike);
            // Setting the flags replaces every paint flag, so anti-aliasing is set again together
            // with the strike-through.
            yearStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(yearRealPrice, 14, 20);
            j_2.b(yearStrikePrice, 10, 12);
            j_2.b(yearDes, 10, 12);
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allDes.setVisibility(View.INVISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allStrikePrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allDes.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.VISIBLE);
            allStrikePrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            // The lifetime card shows the lifetime price as the large price and the original
            // lifetime price as the struck-out price.
            String priceStrike = App.instance.prefs.getLifetimePrice();
            String priceReal = App.instance.prefs.getLifetimeOriginalPrice();
            allRealPrice.setText(priceStrike);
            allStrikePrice.setText(priceReal);
            allStrikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(allRealPrice, 14, 18);
            j_2.b(allStrikePrice, 10, 12);
        }
        // The yearly plan is the default only on the first fill; later refreshes keep whatever the
        // user has chosen.
        if (selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }
        // A user who is already VIP gets a disabled buy button with the already-bought text;
        // everyone else can buy.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Shows a value as two digits, tens and ones; 7 shows "0" and "7", 45 shows "4" and "5". Only
     * the last two digits are kept, so 123 would show "2" and "3". Either view may be null, for
     * example when a layout lacks it, and then nothing is set.
     */
    public final void setCountdownDigits(TextView highDigit, TextView lowDigit, long value) {
        if (highDigit == null || lowDigit == null) {
            return;
        }
        long high = (value / 10) % 10;
        long low = (value / 1) % 10;
        highDigit.setText(high + "");
        lowDigit.setText(low + "");
    }

    @Override
    public void initView(View rootView) {
        // Created first so that later steps, such as the purchase and restore clicks, already have
        // a helper to call; onDestroy releases it.
        billingHelper = new BillingHelper(this);

        buyButton = findViewById(R.id.vip_btn);
        buyButtonText = findViewById(R.id.vip_btn_text);
        arrowAnimation = rootView.findViewById(R.id.arrow_animation);
        monthTitle = findViewById(R.id.vip_month_title1);
        monthDes = findViewById(R.id.vip_month_des1);
        yearTitle = findViewById(R.id.vip_year_title1);
        yearDes = findViewById(R.id.vip_year_des1);
        allTitle = findViewById(R.id.vip_all_title1);
        allDes = findViewById(R.id.vip_all_des1);
        monthRealPrice = findViewById(R.id.vip_month_realprice1);
        yearStrikePrice = findViewById(R.id.vip_year_price1);
        yearRealPrice = findViewById(R.id.vip_year_realprice1);
        allStrikePrice = findViewById(R.id.vip_all_price1);
        allRealPrice = findViewById(R.id.vip_all_realprice1);
        monthSelect = findViewById(R.id.vip_month_select1);
        yearSelect = findViewById(R.id.vip_year_select1);
        allSelect = findViewById(R.id.vip_all_select1);
        yearTopBadge = findViewById(R.id.vip_year_top1);
        allTopBadge = findViewById(R.id.vip_all_top1);
        yearTopText = findViewById(R.id.vip_year_top_text1);
        allTopText = findViewById(R.id.vip_all_top_text1);
        monthCard = findViewById(R.id.vip_month1);
        yearCard = findViewById(R.id.vip_year1);
        allCard = findViewById(R.id.vip_all1);
        monthLoading = findViewById(R.id.vip_month_loading1);
        yearLoading = findViewById(R.id.vip_year_loading1);
        allLoading = findViewById(R.id.vip_all_loading1);

        // The activity itself handles the buy button and all three cards, and onClick sorts them
        // by view id.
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
        // A missing "from" extra becomes -1 and a missing "source" becomes an empty string, so the
        // analytics strings never hold null.
        int from = getIntent().getIntExtra("from", -1);
        this.source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(this.source)) {
            this.source = "";
        }
        this.logParams = AppSettings.buildLogParams(from, AppSettings.getVariantTag(variantSuffix));
        // The show event is logged twice: once with the combined parameters, and once as a plain
        // event name with the variant suffix.
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", this.logParams + "&" + this.source);
        Analytics.getInstance().logEvent("vip_show" + variantSuffix);
        TextView detailTextView = rootView.findViewById(R.id.vip_detail);
        detailTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        yearTopText.setText(getResources().getString(R.string.vip_save, "60%"));
        allTopText.setText(getResources().getString(R.string.vip_save, "60%"));

        hourTens = rootView.findViewById(R.id.vip_hour1);
        hourOnes = rootView.findViewById(R.id.vip_hour2);
        minuteTens = rootView.findViewById(R.id.vip_minute1);
        minuteOnes = rootView.findViewById(R.id.vip_minute2);
        secondTens = rootView.findViewById(R.id.vip_second1);
        secondOnes = rootView.findViewById(R.id.vip_second2);

        AutoRollZoomViewPager autoRollZoomViewPager = rootView.findViewById(R.id.vip_feature_banner);
        FeaturePagerAdapter featurePagerAdapter = new FeaturePagerAdapter();
        ArrayList<View> list = new ArrayList<View>();
        View view = null;
        boolean needTopRadius = false;
        // For each feature image, the inner loop checks whether it is in topImageIds; that decides
        // how the page is drawn.
        for (int index = 0; index < featureImages.length; index++) {
            needTopRadius = false;
            for (int i = 0; i < topImageIds.length; i++) {
                if (featureImages[index] == topImageIds[i]) {
                    needTopRadius = true;
                    break;
                }
            }
            view = LayoutInflater.from(VipBillingActivityNewUser5.this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView image = view.findViewById(R.id.feature_pic);
            TextView textView = view.findViewById(R.id.feature_name);
            ImageView view_bg = view.findViewById(R.id.feature_pic_bg);
            // Top images are loaded as plain pictures, and their caption and background are
            // removed. Every other page loads its image another way and gets a visible caption and
            // the item background shape.
            if (needTopRadius) {
                com.bumptech.glide.b_2.f(this).p(featureImages[index]).v(image);
                textView.setVisibility(View.GONE);
                view_bg.setBackground(null);
            } else {
                com.bumptech.glide.b_2.f(this).k().x(featureImages[index]).v(image);
                textView.setVisibility(View.VISIBLE);
                view_bg.setBackgroundResource(R.drawable.shape_vip_newuser5_item_bg);
            }
            // The caption text is set on every page, even on hidden ones, so featureTexts must
            // have an entry for each index.
            textView.setText(featureTexts[index]);
            textView.setTextColor(Color.parseColor("#182788"));
            list.add(view);
        }
        featurePagerAdapter.setViews(list);
        autoRollZoomViewPager.setAdapter(featurePagerAdapter);
        // The start position is the largest multiple of the list size that is not above
        // 1073741823, so its remainder by the list size is 0. With nine views the remainder is
        // already zero, so the position is that value itself. The list must not be empty, or the
        // modulo divides by zero.
        autoRollZoomViewPager.setCurrentItem(1073741823 - 1073741823 % list.size());
        autoRollZoomViewPager.start();

        ToolbarView toolbarView = rootView.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(z.b_2.c(App.instance,
                R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(z.b_2.b(App.instance, R.color.white));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        // The placeholder view gets the height of the status bar, so content under the transparent
        // toolbar starts below the status bar.
        View statusBarHolderView = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolderView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusBarHolderView.setLayoutParams(layoutParams);

        // Fills the cards from whatever prices are already stored before any refresh task runs.
        refreshPlans();
        // If the monthly price, the yearly price or the yearly original price is missing, a
        // refresh task is posted to the main handler; its results come back through onEvent.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearOriginalPrice())) {
            App.instance.handler.post(new PriceRefreshTask3(this));
        }
        // A missing lifetime price starts a second task, delayed by two seconds.
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new RestoreCheckTask(this), 2000L);
        }
    }

    /**
     * The timer drives the countdown: each tick runs tickPoster, which posts countdownTask on the
     * main handler.
     */
    public final CountdownTimer timer = new CountdownTimer();
    public final TickPoster tickPoster = new TickPoster();
    public final CountdownTask countdownTask = new CountdownTask();

    /**
     * Counts down 24 hours from the stored start time. The remaining milliseconds are split into
     * hours, minutes and seconds for the six digit views. Returns true while time remains. If no
     * time remains, or the start time is in the future (remaining time of 24 hours or more), it
     * shows 00:00:00, stops the timer and returns false. Any exception also returns false and
     * leaves the digits as they were.
     */
    public final boolean updateCountdown() {
        try {
            long countTime = App.instance.prefs.getVipSpecialStartTime() + 24 * 60 * 60 * 1000L;
            long leftTime = countTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0 || leftTime >= 24 * 60 * 60 * 1000L) {
                setCountdownDigits(hourTens, hourOnes, 0);
                setCountdownDigits(minuteTens, minuteOnes, 0);
                setCountdownDigits(secondTens, secondOnes, 0);
                timer.stop();
                return false;
            } else {
                // For example, 3725000 ms left is 3725 s, which shows as 01:02:05: 3725 % 60 = 5
                // seconds, 62 % 60 = 2 minutes, 3725 / 3600 = 1 hour. Hours stay below 24 because
                // the check above keeps the remaining time under 24 hours.
                long seconds = (leftTime / 1000) % 60;
                long minutes = ((leftTime / 1000) / 60) % 60;
                long hours = ((leftTime / 1000) / 3600) % 60;
                setCountdownDigits(hourTens, hourOnes, hours);
                setCountdownDigits(minuteTens, minuteOnes, minutes);
                setCountdownDigits(secondTens, secondOnes, seconds);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    /**
     * The toast and the analytics event fire on every tap. A restore request is only sent when
     * more than 4000 ms have passed since the last accepted tap; the first tap always passes
     * because lastRestoreClick starts at 0.
     */
    @Override
    public void onRightClicked(View v) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long restoreClick = System.currentTimeMillis();
            if (restoreClick - lastRestoreClick <= 4000L) {
                return;
            } else {
                lastRestoreClick = restoreClick;
            }
            // Restore runs right away on the main handler, and a recheck follows 2000 ms later.
            // Both check the network first; with no network they only log the failure reason.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            billingHelper.restorePurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            billingHelper.recheckPurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.vip_btn:
                // A purchase is only sent once a plan has been chosen; refreshPlans chooses the
                // yearly plan on the first fill, so this holds after initView.
                if (billingHelper != null && selectedPlan != -1) {
                    billingHelper.purchase(selectedPlan, logParams, source);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click" + variantSuffix);
                }
                break;
            // All three card ids go to selectPlan, which finds the matching card from the same id.
            case R.id.vip_all1:
            case R.id.vip_month1:
            case R.id.vip_year1:
                selectPlan(id);
                break;
            default:
                break;
        }
    }

    /**
     * Releases the billing helper and stops the arrow animation when the screen is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
        if (arrowAnimation != null) {
            arrowAnimation.i();
            if (arrowAnimation.g()) {
                arrowAnimation.c();
            }
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Both event types refresh the price cards and the buy button; other events are ignored.
        switch (message.type) {
            case 1011:
            case 1012:
                refreshPlans();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the current countdown at once, so the digits are right before the first timer tick,
     * then starts the timer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateCountdown();
        timer.start(new CountdownTimer.ScheduledTask(tickPoster));
    }

    /**
     * Stopping the timer here keeps ticks from posting updates while the screen is not visible;
     * onResume starts it again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        timer.stop();
    }

    // Called by the timer; reposts the countdown update on the main handler
    private final class TickPoster implements Runnable {
        @Override
        public final void run() {
            try {
                // Removing a pending update before posting a new one keeps at most one countdown
                // update queued. The 100 ms delay moves the update onto the main handler.
                App.instance.handler.removeCallbacks(countdownTask);
                App.instance.handler.postDelayed(countdownTask, 100L);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs on the main handler after each tick and redraws the digits through updateCountdown.
     */
    private final class CountdownTask implements Runnable {
        @Override
        public final void run() {
            updateCountdown();
        }
    }
}
