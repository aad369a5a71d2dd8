/*
 * Shows a premium purchase screen for new users, with a layout picked by screen aspect ratio, an
 * auto-rolling banner of feature pictures, three plan cards (monthly, yearly, lifetime) and a
 * one-day offer countdown. initView binds the views, logs a show event, builds the banner and
 * calls refreshPrices, which fills each card from stored prices or shows its spinner and disables
 * the card until a price exists; message types 1011 and 1012 re-run it. selectPlan records the
 * chosen card in selectedPlan, which the buy button passes to BillingHelper. While resumed,
 * tickDispatcher drives countdownPoster, which queues countdownTicker on the app handler to call
 * updateCountdown; onStop halts it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import com.bumptech.glide.b_2;

import java.util.ArrayList;

import config.AppSettings;
import event.EventMessage;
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

import adapter.FeaturePagerAdapter;

import purchase.BillingHelper;
import purchase.PriceRefreshTask;
import purchase.PriceRetryTask;

import compat.ResourceCompat;

/**
 * Acts as the toolbar listener (close and restore) and as the click listener for the three plan
 * cards and the buy button.
 */
public class VipBillingActivityNewUser2 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Created in initView and released in onDestroy; used for purchases and for both restore
     * calls.
     */
    public BillingHelper billingHelper;

    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;
    public TextView monthTitle;
    public TextView monthDesc;
    public TextView yearTitle;
    public TextView yearDesc;
    public TextView allTitle;
    public TextView allDesc;
    public TextView monthPrice;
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
    public CardView monthCard;
    public CardView yearCard;
    public CardView allCard;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;
    /**
     * Selected plan code: -1 before any selection, 0 monthly, 1 yearly, 2 lifetime. The code is
     * passed unchanged to BillingHelper.purchase, so this order must match what the helper
     * expects.
     */
    public int selectedPlan = -1;

    /**
     * Time of the last restore that was actually sent; it starts at 0, so the first tap always
     * passes the 4-second check.
     */
    public long lastRestoreTime;
    public String statKey = "";
    public String source = "";

    /**
     * Appended to analytics event names and passed to buildPageKey, so this screen's events can be
     * told apart from other purchase screens.
     */
    public String variantSuffix = "_n2";

    public static final int DEFAULT_INDEX;
    /**
     * Banner pictures, paired by index with featureTexts; featureTexts needs at least as many
     * entries, or initView goes out of bounds.
     */
    public int[] featureImages = {
            R.drawable.vip_new_user_top_v1,
            R.drawable.vip_gif_template_us,
            R.drawable.vip_gif_logo_us,
            R.drawable.vip_gif_custom_us,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font_de,
            R.drawable.vip_gif_picture_us,
            R.drawable.vip_gif_background_us,
            R.drawable.vip_gif_remove_ads_us,
    };

    // images shown as a plain picture, without caption or item background
    public int[] freeFeatureImages = {
            R.drawable.vip_new_user_top_v1,
    };

    /**
     * One caption per entry in featureImages, in the same order; both arrays hold nine entries.
     */
    public int[] featureTexts = {
            R.string.vip_new_user_des,
            R.string.vip_des1,
            R.string.vip_des3,
            R.string.vip_des4,
            R.string.vip_des8,
            R.string.vip_des7,
            R.string.vip_des9,
            R.string.vip_des10,
            R.string.vip_des6,
    };

    /**
     * Digit views for the countdown: each of hours, minutes and seconds gets a tens view and a
     * units view.
     */
    public TextView hourTens1;
    public TextView hourUnits1;
    public TextView minuteTens1;
    public TextView minuteUnits1;
    public TextView secondTens1;
    public TextView secondUnits1;
    /**
     * Started in onResume and stopped in onStop, in updateCountdown once the offer leaves its
     * range, and nowhere else.
     */
    public final CountdownTimer tickDispatcher = new CountdownTimer();
    public final CountdownPoster countdownPoster = new CountdownPoster();
    public final CountdownTicker countdownTicker = new CountdownTicker();

    @Override
    public int getResID() {

        // Chooses the layout by height-to-width ratio. For example, 2340x1080 gives about 2.17 and
        // uses the tall layout, while 1920x1080 gives about 1.777, which is at or below 1.78
        // (about 16:9), and uses the short one. If the window service is missing, the tall layout
        // is used.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            float formatRatio = (dm.heightPixels * 1.0f) / dm.widthPixels;
            if (formatRatio <= 1.78) {
                return R.layout.activity_vip_billing_newuser2_short;
            } else {
                return R.layout.activity_vip_billing_newuser2;
            }
        } else {
            return R.layout.activity_vip_billing_newuser2;
        }
    }

    @Override
    public void initView(View contentView) {

        // The views must all be bound before refreshPrices runs at the end of this method, because
        // that method relies on monthLoading being non-null to know the screen is ready.
        billingHelper = new BillingHelper(this);
        buyButton = findViewById(R.id.vip_btn);
        buyButtonText = findViewById(R.id.vip_btn_text);

        arrowAnimation = (LottieAnimationView) contentView.findViewById(R.id.arrow_animation);
        monthTitle = findViewById(R.id.vip_month_title1);
        monthDesc = findViewById(R.id.vip_month_des1);
        yearTitle = findViewById(R.id.vip_year_title1);
        yearDesc = findViewById(R.id.vip_year_des1);
        allTitle = findViewById(R.id.vip_all_title1);
        allDesc = findViewById(R.id.vip_all_des1);


        monthPrice = findViewById(R.id.vip_month_realprice1);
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

        // The "from" extra defaults to -1 when absent. A missing or empty "source" is replaced by
        // "" so the analytics value never contains "null".
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        // statKey is later passed with each purchase, so the purchase is tagged with the same key
        // as this show event.
        statKey = AppSettings.buildStatKey(from, AppSettings.buildPageKey(variantSuffix));
        Analytics.getInstance().logEvent("vip_show", "key_vip_show", statKey + "&" + source);
        Analytics.getInstance().logEvent("vip_show" + variantSuffix);
        TextView detail = contentView.findViewById(R.id.vip_detail);
        detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Both badges always show a fixed "60%"; the value is not worked out from the loaded
        // prices.
        yearTopText.setText(getResources().getString(R.string.vip_save, "60%"));
        allTopText.setText(getResources().getString(R.string.vip_save, "60%"));
        //setup count-down widget
        hourTens1 = contentView.findViewById(R.id.vip_hour1);
        hourUnits1 = contentView.findViewById(R.id.vip_hour2);
        minuteTens1 = contentView.findViewById(R.id.vip_minute1);
        minuteUnits1 = contentView.findViewById(R.id.vip_minute2);
        secondTens1 = contentView.findViewById(R.id.vip_second1);
        secondUnits1 = contentView.findViewById(R.id.vip_second2);
        //setup feature banner widget
        AutoRollZoomViewPager banner = contentView.findViewById(R.id.vip_feature_banner);
        FeaturePagerAdapter featurePagerAdapter = new FeaturePagerAdapter();
        ArrayList<View> views = new ArrayList<>();
        // Each feature picture whose drawable id appears in freeFeatureImages is built as a plain
        // picture. Every other picture gets a visible caption and the item background. The caption
        // text is set in both cases, even when it is hidden.
        for (int i = 0; i < featureImages.length; i++) {
            boolean free = false;
            for (int j = 0; j < freeFeatureImages.length; j++) {
                if (featureImages[i] == freeFeatureImages[j]) {
                    free = true;
                    break;
                }
            }
            View child = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView pic = child.findViewById(R.id.feature_pic);
            TextView name = child.findViewById(R.id.feature_name);
            ImageView picBg = child.findViewById(R.id.feature_pic_bg);
            if (free) {
                b_2.f(this).p(featureImages[i]).v(pic);
                name.setVisibility(View.GONE);
                picBg.setBackground(null);
            } else {
                b_2.f(this).k().x(featureImages[i]).v(pic);
                name.setVisibility(View.VISIBLE);
                picBg.setBackgroundResource(R.drawable.shape_vip_newuser2_item_bg);
            }
            name.setText(featureTexts[i]);
            views.add(child);
        }
        featurePagerAdapter.setViews(views);
        banner.setAdapter(featurePagerAdapter);
        // start in the middle of the virtual range, aligned to the first page
        banner.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % views.size());
        banner.start();
        //setup toolbar widget
        ToolbarView toolbarView = (ToolbarView) contentView.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ResourceCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);
        //setup status view
        View statusView = contentView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusView.setLayoutParams(params);
        refreshPrices();
        // If the monthly price, the yearly price or the original yearly price is still missing, a
        // PriceRefreshTask is posted at once. A missing lifetime price gets a separate
        // PriceRetryTask after 2 seconds. Until then, refreshPrices keeps those cards in their
        // loading state.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginalPrice())) {
            App.instance.handler.post(new PriceRefreshTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new PriceRetryTask(this), 2 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * Runs on each dispatch from tickDispatcher. It removes any pending ticker before posting a
     * new one 100 ms later, so at most one tick is ever queued. Any exception is ignored.
     */
    private final class CountdownPoster implements Runnable {

        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownTicker);
                App.instance.handler.postDelayed(countdownTicker, 100L);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Re-renders the countdown from the current time; it holds no state of its own.
     */
    private final class CountdownTicker implements Runnable {

        @Override
        public final void run() {
            updateCountdown();
        }

    }

    // the offer lasts one day from its start time; returns whether it is still running
    public final boolean updateCountdown() {
        boolean counting = false;
        try {
            // Remaining time is start + 86,400,000 ms - now. Both an expired offer (0 or less) and
            // a start time in the future (a full day or more remaining) show 00:00:00 and stop the
            // dispatcher, so ticks continue only while 0 < leftTime < one day.
            long leftTime = (App.instance.prefs.getNewUserOfferStartTime() + DateUtils.DAY_IN_MILLIS) - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0L) {
                showCountdownDigits(hourTens1, hourUnits1, 0L);
                showCountdownDigits(minuteTens1, minuteUnits1, 0L);
                showCountdownDigits(secondTens1, secondUnits1, 0L);
                tickDispatcher.stop();
                return counting;
            }
            if (leftTime >= DateUtils.DAY_IN_MILLIS) {
                showCountdownDigits(hourTens1, hourUnits1, 0L);
                showCountdownDigits(minuteTens1, minuteUnits1, 0L);
                showCountdownDigits(secondTens1, secondUnits1, 0L);
                tickDispatcher.stop();
                return counting;
            }

            // Example: leftTime 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes and 5
            // seconds, shown as 01:02:05. Because leftTime is under a day, hours stay below 24 and
            // the % 60 never takes effect.
            long totalSeconds = leftTime / 1000L;
            long seconds = totalSeconds % 60L;
            long minutes = (totalSeconds / 60L) % 60L;
            long hours = (totalSeconds / 3600L) % 60L;
            showCountdownDigits(hourTens1, hourUnits1, hours);
            showCountdownDigits(minuteTens1, minuteUnits1, minutes);
            showCountdownDigits(secondTens1, secondUnits1, seconds);
            // This line is reached only after all three digit pairs are drawn. An exception
            // anywhere above falls through to return false.
            counting = true;
        } catch (Exception e) {
        }
        return counting;
    }

    /**
     * Splits a value into two digit views. For example, 7 becomes "0" and "7", and 23 becomes "2"
     * and "3". A value of 100 or more loses its hundreds digit. If either view is null, the method
     * does nothing.
     */
    public final void showCountdownDigits(TextView tens, TextView units, long val) {
        if (tens == null || units == null) {
            return;
        } else {
            tens.setText((new StringBuilder()).append((val / 10L) % 10L).toString());
            units.setText((new StringBuilder()).append((val / 1L) % 10L).toString());
            return;
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // Only message types 1011 and 1012 are handled; every other type is ignored.
        switch (message.type) {
            case 1011:
            case 1012:
                refreshPrices();
                break;
        }
    }

    public final void refreshPrices() {
        // A null monthLoading means initView has not bound the views yet, so this method returns
        // early instead of throwing when an event arrives first.
        if (monthLoading == null) {
            return;
        }
        // While a price is missing, its card shows the spinner, hides the price text and is
        // disabled, so it cannot be tapped into selection. The same pattern repeats for the yearly
        // and lifetime cards.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            monthDesc.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            monthDesc.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            String priceStr = AppSettings.getMonthPrice();
            monthPrice.setText(priceStr);
            monthDesc.setText(getResources().getString(R.string.vip_price_month, priceStr));
            // The two numbers passed with each price view are the same pair used on every price
            // view here; larger pairs go on the main price.
            j_2.b(monthPrice, 14, 18);
            j_2.b(monthDesc, 10, 12);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearDesc.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearDesc.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            // yearRealPrice shows the current yearly price and yearPrice shows the original price,
            // struck through. The per-month figure comes from micros, not from the formatted
            // strings.
            String price = App.instance.prefs.getYearOriginalPrice();
            String realPrice = App.instance.prefs.getYearPrice();
            String locale = App.instance.prefs.getYearCurrencyCode();
            if (TextUtils.isEmpty(locale)) {
                locale = "";
            }
            // Long division truncates. For example, 59,990,000 micros / 12 gives 4,999,166, which
            // is formatted as 4.999166 in the stored currency code. Any total below 12 micros
            // gives 0 and leaves the description empty.
            long monthPriceMicros = App.instance.prefs.getYearPriceMicros() / 12;
            if (monthPriceMicros == 0) {
                yearDesc.setText("");
            } else {
                double monthPrice = monthPriceMicros;
                String monthPriceString = PriceFormatter.format(locale, monthPrice * 1.00 / 1000000L);
                yearDesc.setText(getResources().getString(R.string.vip_price_month, monthPriceString));
            }
            yearRealPrice.setText(realPrice);
            yearPrice.setText(price);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            yearPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(yearRealPrice, 14, 20);
            j_2.b(yearPrice, 10, 12);
            j_2.b(yearDesc, 10, 12);
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allDesc.setVisibility(View.INVISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allDesc.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            // Here the names cross over: allRealPrice gets the lifetime price and allPrice gets
            // the original price, which is struck through.
            String price = App.instance.prefs.getLifetimePrice();
            String realPrice = App.instance.prefs.getLifetimeOriginalPrice();
            allRealPrice.setText(price);
            allPrice.setText(realPrice);
            allPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(allRealPrice, 14, 18);
            j_2.b(allPrice, 10, 12);
        }

        // The yearly card becomes the default selection only the first time, whether or not its
        // price has loaded. Later refreshes keep whatever the user picked.
        if (selectedPlan == -1) {
            selectPlan(R.id.vip_year1);
        }
        // Once the user is already premium, the buy button is disabled with a matching label;
        // otherwise it is enabled on every refresh.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    public final void selectPlan(int id) {

        // Returns early if the card views are not bound. It first resets all three cards to the
        // dimmed, white, unselected style, then highlights only the matching card, so exactly one
        // card or none looks selected. An unknown id leaves everything dimmed and selectedPlan
        // unchanged.
        if (monthCard == null || yearCard == null || allCard == null) {
            return;
        }
        // The highlight colour for the selected price text; unselected price text is reset to
        // black above.
        int selectColor = Color.parseColor("#E3920E");
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        monthCard.setCardBackgroundColor(Color.WHITE);
        yearCard.setCardBackgroundColor(Color.WHITE);
        allCard.setCardBackgroundColor(Color.WHITE);
        monthPrice.getPaint().setFakeBoldText(false);

        monthTitle.setAlpha(0.4f);
        monthDesc.setAlpha(0.4f);
        monthPrice.setAlpha(0.4f);
        monthPrice.setTextColor(Color.BLACK);

        yearRealPrice.getPaint().setFakeBoldText(false);

        yearTitle.setAlpha(0.4f);
        yearDesc.setAlpha(0.4f);
        yearPrice.setAlpha(0.4f);
        yearRealPrice.setAlpha(0.4f);
        yearRealPrice.setTextColor(Color.BLACK);

        allRealPrice.getPaint().setFakeBoldText(false);

        allTitle.setAlpha(0.4f);
        allDesc.setAlpha(0.4f);
        allPrice.setAlpha(0.4f);
        allRealPrice.setAlpha(0.4f);
        allRealPrice.setTextColor(Color.BLACK);

        // Discount badges are partly dimmed when their card is unselected, and only the selected
        // card's badge goes back to full opacity.
        yearTop.setAlpha(0.73f);
        allTop.setAlpha(0.73f);

        if (id == R.id.vip_month1) {
            monthSelect.setVisibility(View.VISIBLE);
            monthTitle.setAlpha(1.0f);
            monthDesc.setAlpha(1.0f);
            monthPrice.setAlpha(1.0f);
            monthPrice.setTextColor(selectColor);
            monthPrice.getPaint().setFakeBoldText(true);
            monthCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 0;
        } else if (id == R.id.vip_year1) {
            yearSelect.setVisibility(View.VISIBLE);
            yearTitle.setAlpha(1.0f);
            yearDesc.setAlpha(1.0f);
            yearPrice.setAlpha(1.0f);
            yearRealPrice.setAlpha(1.0f);
            yearTop.setAlpha(1.0f);
            yearRealPrice.setTextColor(selectColor);
            yearRealPrice.getPaint().setFakeBoldText(true);
            yearCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 1;
        } else if (id == R.id.vip_all1) {
            allSelect.setVisibility(View.VISIBLE);
            allTitle.setAlpha(1.0f);
            allDesc.setAlpha(1.0f);
            allPrice.setAlpha(1.0f);
            allRealPrice.setAlpha(1.0f);
            allTop.setAlpha(1.0f);
            allRealPrice.setTextColor(selectColor);
            allRealPrice.getPaint().setFakeBoldText(true);
            allCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedPlan = 2;
        }
    }

    @Override
    public final void onResume() {
        // Draws the countdown at once so the digits are right before the first tick, then starts
        // periodic ticks through countdownPoster.
        super.onResume();
        updateCountdown();
        tickDispatcher.start(new CountdownTimer.ScheduledTask(countdownPoster));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops ticks while the screen is hidden; onResume starts them again.
        tickDispatcher.stop();
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and the analytics event fire on every tap. A restore is sent only if more than
        // 4 seconds have passed since the last one that was sent. For example, taps at 0 s and 3 s
        // send one restore, and a tap at 5 s sends another.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long current = System.currentTimeMillis();
            if (current - lastRestoreTime > 4000L) {
                lastRestoreTime = current;
                // Purchases are restored right away and subscriptions 2 seconds later. Each
                // runnable checks the network when it runs, not when the tap happens, and logs a
                // failure event if there is no connection.
                App.instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (billingHelper != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingHelper.restorePurchases();
                            } else {
                                Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                });
                App.instance.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (billingHelper != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingHelper.restoreSubscriptions();
                            } else {
                                Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_year1:
            case R.id.vip_month1:
            case R.id.vip_all1:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                // Nothing happens until a plan is selected. Because refreshPrices preselects the
                // yearly plan, this check fails only before the first refresh.
                if (billingHelper != null && selectedPlan != -1) {
                    billingHelper.purchase(selectedPlan, statKey, source);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click" + variantSuffix);
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the helper created in initView.
        if (billingHelper != null) {
            billingHelper.destroy();
        }
        if (arrowAnimation != null) {
            arrowAnimation.i();
            if (arrowAnimation.g()) {
                arrowAnimation.c();
            }
        }
    }

    @Override
    public final boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
