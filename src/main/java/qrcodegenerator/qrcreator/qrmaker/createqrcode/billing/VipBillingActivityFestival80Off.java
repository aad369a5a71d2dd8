/*
 * Shows a paywall screen with three plans (month, year and "all") and buys the chosen one through
 * BillingManager. initView binds the views, logs the show event, fills prices with refreshPrices
 * and, when stored details are empty, posts tasks to fetch them. Event messages then re-run
 * refreshPrices once prices arrive. Card clicks go through selectPlan, which records
 * selectedIndex, and the buy button passes that index to BillingManager.purchase. Between onResume
 * and onStop a ticker repaints a countdown, and the toolbar's right button runs a throttled
 * restore.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.j_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;
import com.amazon.aps.ads.d_2;
import com.google.android.gms.internal.ads.t5_2;

import java.util.ArrayList;

import event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DateFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import banner.FeatureBannerAdapter;

import billing.BillingManager;
import billing.DelayedPromoTask;
import billing.FetchBillingInfoTask;

import network.NetworkUtil;

/**
 * Acts as its own toolbar and click listener, so onBackClicked, onRightClicked and onClick all
 * receive events from the views wired in initView.
 */
public class VipBillingActivityFestival80Off extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public TextView monthPrice;
    public TextView yearPrice;
    public TextView yearRealPrice;
    public TextView allRealPrice;
    public TextView allPrice;
    public TextView monthTitle, monthDes2, yearTitle, yearDes2, allTitle, allDes2;
    public TextView yearTopText;
    public TextView allTopText;

    public View buyButton;
    public TextView buyButtonText;
    public TextView buyTimeText;

    /**
     * Selection markers; selectPlan hides all three and then shows only the one for the card it
     * was given.
     */
    public View monthSelect;
    public View yearSelect;
    public View allSelect;
    public View yearTop;
    public View allTop;
    public CardView monthCard;
    public CardView yearCard;
    public CardView allCard;
    public LottieAnimationView arrowAnimation;
    /**
     * -1 means no plan is chosen yet. selectPlan sets 0, 10 or 11 for month, year and all, and
     * these raw values are what BillingManager.purchase receives.
     */
    public int selectedIndex = -1;
    public BillingManager billingManager;

    /**
     * Epoch milliseconds of the last restore click that got past the 4000 ms throttle in
     * onRightClicked. It starts at 0, so the first click always passes.
     */
    public long lastRestoreClickTime;

    public String countdownText = "";
    public String billingId = "";
    public String sourceName = "";

    /**
     * Appended to analytics event names and handed to t5_2.e when billingId is built, so events
     * from this screen carry their own suffix.
     */
    public String variantSuffix = "_B8";

    /**
     * initView reads this array together with featureDescriptions by the same index, so both
     * arrays must keep the same length and order; each has nine entries now.
     */
    public int[] featureImages = {R.drawable.vip_festival_80_off_top,
            R.drawable.vip_gif_template,
            R.drawable.vip_gif_logo,
            R.drawable.vip_gif_custom,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font,
            R.drawable.vip_gif_picture,
            R.drawable.vip_gif_background,
            R.drawable.vip_gif_remove_ads,
    };
    /**
     * Images listed here become banner pages loaded through a different call chain and shown
     * without a caption.
     */
    public int[] firstFeatureImage = {
            R.drawable.vip_festival_80_off_top,
    };
    public int[] featureDescriptions = {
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
     * Epoch milliseconds at which the offer ends, set in initView and compared with the clock in
     * updateCountdown.
     */
    public long limitEndTime;
    public View countdownGroup;
    public TextView hourTensText;
    public TextView hourOnesText;
    public TextView minuteTensText;
    public TextView minuteOnesText;
    public TextView secondTensText;
    public TextView secondOnesText;

    /**
     * Restyles the three plan cards so only the card with the given view id looks chosen. Every
     * card is first reset to white with its text at 0.4 alpha and the badges at 0.73. The match is
     * then brought to full alpha, recolored and made transparent so its selection view shows. An
     * id matching no card leaves all three dimmed and selectedIndex unchanged.
     */
    public final void selectPlan(int id) {
        // Returns early when called before initView has bound the cards.
        if (monthCard == null || yearCard == null || allCard == null) {
            return;
        }

        @ColorInt int primaryColor = Color.parseColor("#E3920E");
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        monthCard.setCardBackgroundColor(Color.WHITE);
        yearCard.setCardBackgroundColor(Color.WHITE);
        allCard.setCardBackgroundColor(Color.WHITE);

        monthPrice.getPaint().setFakeBoldText(false);
        monthTitle.setAlpha(0.4f);
        monthDes2.setAlpha(0.4f);
        monthPrice.setAlpha(0.4f);
        monthPrice.setTextColor(Color.BLACK);

        yearRealPrice.getPaint().setFakeBoldText(false);
        yearTitle.setAlpha(0.4f);
        yearDes2.setAlpha(0.4f);
        yearPrice.setAlpha(0.4f);
        yearRealPrice.setAlpha(0.4f);
        yearRealPrice.setTextColor(Color.BLACK);

        allRealPrice.getPaint().setFakeBoldText(false);
        allTitle.setAlpha(0.4f);
        allDes2.setAlpha(0.4f);
        allPrice.setAlpha(0.4f);
        allRealPrice.setAlpha(0.4f);
        allRealPrice.setTextColor(Color.BLACK);

        yearTop.setAlpha(0.73f);
        allTop.setAlpha(0.73f);

        if (id == R.id.vip_month1) {
            monthSelect.setVisibility(View.VISIBLE);
            monthTitle.setAlpha(1f);
            monthDes2.setAlpha(1f);
            monthPrice.setAlpha(1f);
            monthPrice.setTextColor(primaryColor);
            monthPrice.getPaint().setFakeBoldText(true);
            monthCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 0;
        } else if (id == R.id.vip_year1) {
            yearSelect.setVisibility(View.VISIBLE);
            yearTitle.setAlpha(1f);
            yearDes2.setAlpha(1f);
            yearPrice.setAlpha(1f);
            yearRealPrice.setAlpha(1f);
            yearTop.setAlpha(1f);
            yearRealPrice.setTextColor(primaryColor);
            yearRealPrice.getPaint().setFakeBoldText(true);
            yearCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 10;
        } else if (id == R.id.vip_all1) {
            allSelect.setVisibility(View.VISIBLE);
            allTitle.setAlpha(1f);
            allDes2.setAlpha(1f);
            allPrice.setAlpha(1f);
            allRealPrice.setAlpha(1f);
            allTop.setAlpha(1f);
            allRealPrice.setTextColor(primaryColor);
            allRealPrice.getPaint().setFakeBoldText(true);
            allCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 11;
        }
    }


    /**
     * Picks a layout by screen shape: when height divided by width is at most 1.78, the short
     * layout is used. For 1080x1920 the ratio is about 1.778, so the short layout; for 1080x2400
     * it is about 2.22, so the regular one. Without a WindowManager the regular layout is used.
     */
    @Override
    public int getResID() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float aspectRatio = height * 1.0f / width;
            if (aspectRatio <= 1.78) {
                return R.layout.activity_vip_billing_festival_80_off_short;
            }
        }
        return R.layout.activity_vip_billing_festival_80_off;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public final boolean isTransparentStatusBar() { return true; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills each plan card from stored price data. While a card's price string is empty it shows a
     * loading view and disables the card. It is called from initView and again on price events, so
     * it has to handle any mix of loaded and missing prices.
     */
    public final void refreshPrices() {

        // monthLoading is bound in initView; before that no views exist, so an early event does
        // nothing here.
        if (monthLoading == null) {return;}

        // An empty value from t5_2.g(0) keeps the month card loading and unclickable; otherwise
        // that same value fills both the price and the per-month line.
        if (TextUtils.isEmpty(t5_2.g(0))) {
            monthLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            monthDes2.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            monthDes2.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            String pricePre = t5_2.g(0);
            monthPrice.setText(pricePre);
            String des = getResources().getString(R.string.vip_price_month, pricePre);
            monthDes2.setText(des);
            j_2.b(monthPrice, 14, 18);
            j_2.b(monthDes2, 10, 12);
        }

        // The year card shows only once the real price is stored. The struck-through original
        // price and the per-month line come from the same user info.
        if (TextUtils.isEmpty(App.instance.userInfo.getYearRealPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearDes2.setVisibility(View.INVISIBLE);
            yearRealPrice.setVisibility(View.INVISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearDes2.setVisibility(View.VISIBLE);
            yearRealPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            String pricePre = App.instance.userInfo.getYearPrice();
            String price = App.instance.userInfo.getYearRealPrice();
            String currencyCode = App.instance.userInfo.getYearCurrencyCode();
            if (TextUtils.isEmpty(currencyCode)) {
                currencyCode = "";
            }
            // The per-month figure is the yearly price in micros divided by 12 with integer
            // division. For example, 59,990,000 micros gives 4,999,166, which becomes 4.999166 and
            // is passed to DateFormatter.formatPrice. A micros value under 12 yields 0 and leaves
            // the line empty.
            long priceAmountMicros = App.instance.userInfo.getYearRealPriceMicros() / 12;
            String des;
            if (priceAmountMicros == 0) {
                des = "";
                yearDes2.setText(des);
            } else {
                double price2 = priceAmountMicros * 1.0 / 1000000;
                des = DateFormatter.formatPrice(currencyCode, price2);
                des = getResources().getString(R.string.vip_price_month, des);
                yearDes2.setText(des);
            }
            yearRealPrice.setText(price);
            yearPrice.setText(pricePre);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            yearPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(yearRealPrice, 14, 20);
            j_2.b(yearPrice, 10, 12);
            j_2.b(yearDes2, 10, 12);
        }

        if (TextUtils.isEmpty(App.instance.userInfo.getAllRealPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allDes2.setVisibility(View.INVISIBLE);
            allRealPrice.setVisibility(View.INVISIBLE);
            allPrice.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allDes2.setVisibility(View.VISIBLE);
            allRealPrice.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            // The local allPricePre holds getAllRealPrice and goes to the bold allRealPrice view.
            // The local allRealPrice holds getAllPrice and goes to the struck-through allPrice
            // view.
            String allPricePre = App.instance.userInfo.getAllRealPrice();
            String allRealPrice = App.instance.userInfo.getAllPrice();
            this.allRealPrice.setText(allPricePre);
            allPrice.setText(allRealPrice);
            allPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(this.allRealPrice, 14, 18);
            j_2.b(allPrice, 10, 12);
        }

        // Only the first call picks a default, the year plan, so later refreshes keep the user's
        // choice.
        if (selectedIndex == -1) {
            selectPlan(R.id.vip_year1);
        }

        // A VIP user sees a disabled button with the already-bought text and no time line.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyTimeText.setVisibility(View.GONE);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyTimeText.setVisibility(View.VISIBLE);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Runs once with the inflated layout. Fields used elsewhere are bound here, which is why
     * several other methods check a view for null first.
     */
    @Override
    public void initView(View view) {
        // Created before any view work so purchase and restore calls have a manager; onDestroy
        // releases it.
        billingManager = new BillingManager(this);
        buyButton = findViewById(R.id.vip_btn);
        buyButtonText = (TextView) findViewById(R.id.vip_btn_text);
        buyTimeText = (TextView) view.findViewById(R.id.vip_btn_text_time);

        arrowAnimation = (LottieAnimationView) view.findViewById(R.id.arrow_animation);

        monthTitle = (TextView) findViewById(R.id.vip_month_title1);
        monthDes2 = (TextView) findViewById(R.id.vip_month_des1);
        yearTitle = (TextView) findViewById(R.id.vip_year_title1);
        yearDes2 = (TextView) findViewById(R.id.vip_year_des1);
        allTitle = (TextView) findViewById(R.id.vip_all_title1);
        allDes2 = (TextView) findViewById(R.id.vip_all_des1);

        monthPrice = (TextView) findViewById(R.id.vip_month_realprice1);
        yearPrice = (TextView) findViewById(R.id.vip_year_price1);
        yearRealPrice = (TextView) findViewById(R.id.vip_year_realprice1);
        allPrice = (TextView) findViewById(R.id.vip_all_price1);
        allRealPrice = (TextView) findViewById(R.id.vip_all_realprice1);

        monthSelect = findViewById(R.id.vip_month_select1);
        yearSelect = findViewById(R.id.vip_year_select1);
        allSelect = findViewById(R.id.vip_all_select1);
        yearTop = findViewById(R.id.vip_year_top1);
        allTop = findViewById(R.id.vip_all_top1);
        yearTopText = (TextView) findViewById(R.id.vip_year_top_text1);
        allTopText = (TextView) findViewById(R.id.vip_all_top_text1);

        monthCard = (CardView) findViewById(R.id.vip_month1);
        yearCard = (CardView) findViewById(R.id.vip_year1);
        allCard = (CardView) findViewById(R.id.vip_all1);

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

        // from is -1 when the extra is missing, and a missing source becomes "" so the logged
        // parameter is always billingId, '&' and a string.
        int from = getIntent().getIntExtra("from", -1);
        sourceName = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = "";
        }
        // billingId is sent with each purchase and logged joined to the source by '&'.
        billingId = t5_2.e(from, variantSuffix);
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", billingId + "&" + sourceName);
        Analytics.getInstance().logEvent("vip_show" + variantSuffix);

        TextView detailView = (TextView) view.findViewById(R.id.vip_detail);
        detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Both discount badges show the same text, built from vip_save with "70%".
        String save = getResources().getString(R.string.vip_save, "70%");
        yearTopText.setText(save);
        allTopText.setText(save);

        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_secondary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        // The left button calls onBackClicked and the right restore button calls onRightClicked.
        toolbarView.setOnToolbarClickListener(this);

        // The status bar is transparent here, so this placeholder is given the status bar's height
        // to keep the content below it.
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);

        // Prices are drawn from whatever is stored now. The posted tasks below can bring new data,
        // which comes back through onEvent.
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.userInfo.getSubscriptionDetails())) {
            App.instance.handler.post(new FetchBillingInfoTask(this));
        }

        // Promo details are requested 2000 ms after the screen opens, and only when none are
        // stored.
        if (TextUtils.isEmpty(App.instance.userInfo.getPromoDetails())) {
            App.instance.handler.postDelayed(new DelayedPromoTask(this), 2000);
        }

        AutoRollZoomViewPager downloadRecycleView = (AutoRollZoomViewPager) view.findViewById(R.id.vip_feature_banner);
        FeatureBannerAdapter adapder = new FeatureBannerAdapter();
        ArrayList<View> featureViews = new ArrayList<>();
        // Builds one page per feature image. An image counts as first when it also appears in
        // firstFeatureImage, found by a linear scan.
        for (int i = 0; i < featureImages.length; i++) {
            boolean first = false;
            for (int j = 0; j < firstFeatureImage.length; j++) {
                if (featureImages[i] == firstFeatureImage[j]) {
                    first = true;
                    break;
                }
            }
            View featureView = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView featurePic = (ImageView) featureView.findViewById(R.id.feature_pic);
            TextView featureName = (TextView) featureView.findViewById(R.id.feature_name);
            View featurePicBg = (ImageView) featureView.findViewById(R.id.feature_pic_bg);
            if (first) {
                com.bumptech.glide.b_2.f(this).p(featureImages[i]).v(featurePic);
                featureName.setVisibility(View.GONE);
            } else {
                com.bumptech.glide.b_2.f(this).k().w(featureImages[i]).v(featurePic);
                featureName.setVisibility(View.VISIBLE);
            }
            // Clears the backdrop view behind every page's picture.
            featurePicBg.setBackground(null);
            featureName.setText(featureDescriptions[i]);
            featureViews.add(featureView);
        }
        adapder.setViews(featureViews);
        // With 9 pages, Integer.MAX_VALUE / 2 is 1,073,741,823, which divides by 9 exactly. The
        // start item is therefore that number itself and maps to page 0. The size is 9 here, so
        // the modulo never divides by zero.
        downloadRecycleView.setAdapter(adapder);
        // Start near the middle, on the first page, so the banner can roll both ways
        downloadRecycleView.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % featureViews.size());
        downloadRecycleView.start();

        // countdownText is the offer's start and end dates joined by " - ". updateCountdown shows
        // it in the limited-time line whenever the clock is hidden.
        String endDate = DateFormatter.formatDate(DateFormatter.toTimeMillis(2024, 10, 29));
        String startDate = DateFormatter.formatDate(t5_2.d());
        countdownText = d_2.b(startDate, " - ", endDate);
        limitEndTime = t5_2.c();
        countdownGroup = findViewById(R.id.vip_time_group);

        hourTensText = (TextView) findViewById(R.id.vip_hour1);
        hourOnesText = (TextView) findViewById(R.id.vip_hour2);
        minuteTensText = (TextView) findViewById(R.id.vip_minute1);
        minuteOnesText = (TextView) findViewById(R.id.vip_minute2);
        secondTensText = (TextView) findViewById(R.id.vip_second1);
        secondOnesText = (TextView) findViewById(R.id.vip_second2);

        // Both countdown views start hidden; updateCountdown, first run in onResume, decides which
        // one shows.
        countdownGroup.setVisibility(View.GONE);
        buyTimeText.setVisibility(View.GONE);
    }

    /**
     * Writes the last two decimal digits of number into two views: 7 gives "0" and "7", 23 gives
     * "2" and "3", and 123 also gives "2" and "3". Does nothing if either view is missing.
     */
    public final void setDigits(TextView tensTextView, TextView onesTextView, long number) {
        if (tensTextView == null || onesTextView == null) {
            return;
        }
        tensTextView.setText(number / 10 % 10 + "");
        onesTextView.setText(number / 1 % 10 + "");
    }

    /**
     * Switches between a live clock and a date-range line. If more than 24 hours are left, or the
     * end has passed, non-VIP users see the range line and the clock is hidden. Otherwise hours,
     * minutes and seconds are shown. Any exception while painting is dropped, so a tick never
     * crashes the screen.
     */
    public final void updateCountdown() {
        if (countdownGroup == null) {
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            long leftTime = limitEndTime - currentTime;
            if (leftTime > 24 * 3600 * 1000L || leftTime < 0) {
                if (App.instance.isVip()) {
                    buyTimeText.setVisibility(View.GONE);
                } else {
                    String string = getResources().getString(R.string.vip_limited_time_left, countdownText);
                    buyTimeText.setText(string);
                    buyTimeText.setVisibility(View.VISIBLE);
                }
                countdownGroup.setVisibility(View.GONE);
                return;
            }
            // For 3,723,000 ms left: 3723 seconds % 60 is 3, 62 minutes % 60 is 2, and hours is 1,
            // so the clock reads 01:02:03.
            long seconds = (leftTime / 1000) % 60;
            long minutes = (leftTime / 1000 / 60) % 60;
            long hours = (leftTime / 1000 / 3600) % 60;
            setDigits(hourTensText, hourOnesText, hours);
            setDigits(minuteTensText, minuteOnesText, minutes);
            setDigits(secondTensText, secondOnesText, seconds);
            buyTimeText.setVisibility(View.GONE);
            countdownGroup.setVisibility(View.VISIBLE);
        } catch (Exception ignore) {}
    }

    /**
     * Fires about every 1000 ms while running; onResume starts it and onStop stops it.
     */
    public final CountdownTimer ticker = new CountdownTimer(1000L);

    @Override
    public final void onResume() {
        super.onResume();
        // Paints once right away so the clock is correct before the first tick.
        updateCountdown();
        ticker.start(new CountdownTimer.CountdownTimerListener(tickStarter));
    }

    @Override
    public final void onStop() {
        super.onStop();
        ticker.stop();
    }

    /**
     * Runs on each tick. It removes any pending tickRunnable before posting a new one 100 ms
     * later, so at most one repaint waits on the handler.
     */
    public final Runnable tickStarter = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(tickRunnable);
                App.instance.handler.postDelayed(tickRunnable, 100);
            } catch (Exception ignore) {
            }
        }
    };

    /**
     * The repaint itself, posted on the app handler by tickStarter.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Loading placeholders, shown by refreshPrices while a plan's price is still empty.
     */
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Both event ids re-run refreshPrices so the cards fill in once prices are fetched; any other
     * id is ignored.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.id) {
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

    /**
     * Buy does nothing until a plan is chosen; refreshPrices normally picks the year plan first,
     * so selectedIndex is already set. Plan cards pass their own id to selectPlan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_btn:
                if (billingManager != null && selectedIndex != -1) {
                    billingManager.purchase(selectedIndex, billingId, sourceName);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click" + variantSuffix);
                }
                break;
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1:
                selectPlan(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * The toast and "adfree_restore" are logged on every click, but the restore work runs only
     * when more than 4000 ms have passed since the last accepted click. With clicks at 0 and 3000
     * ms the work runs once; a third click at 4500 ms runs it again. Restore is posted at once and
     * a purchase check 2000 ms later. Each task first checks the network and logs
     * "adfree_request_fail" when offline.
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRestoreClickTime <= 4000) {
                return;
            }
            lastRestoreClickTime = currentTime;
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(billingManager != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            billingManager.restorePurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }

                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(billingManager != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            billingManager.checkPurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Releases the billing manager when one exists, then runs the arrow animation's own calls
     * inside a null check.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.release();
        }
        if (arrowAnimation != null) {
            arrowAnimation.i();
            if (arrowAnimation.g()) {
                arrowAnimation.c();
            }
        }
    }

}
