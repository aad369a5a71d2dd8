/*
 * Runs a subscription paywall screen that offers monthly, yearly and lifetime plans, with a
 * rolling feature banner and a 24 hour offer countdown. initView binds the views, logs the show
 * event, builds the banner and calls refreshPrices, which fills each plan card from stored prices
 * or shows a loader until price events call it again. selectPlan holds the one highlighted card in
 * selectedIndex, and the buy button passes that index to BillingHelper. The countdown is redrawn
 * by updateCountdown when the screen resumes and through a timer that is started in onResume and
 * cancelled in onStop or when the offer is over.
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

import settings.AppSettings;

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

import events.EventMessage;

import adapter.FeaturePagerAdapter;

import purchase.BillingHelper;
import purchase.DelayedPriceRefreshTask;
import purchase.PriceRefreshTask2;

import compat.ResourceCompat;

public class VipBillingActivityNewUser3 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Start position for the banner, far from both ends of the int range; with the nine banner
     * views, 1073741823 % 9 is 0, so the banner starts at 1073741823.
     */
    private static final int DUMMY_INDEX = Integer.MAX_VALUE / 2;
    /**
     * Time in milliseconds of the last restore that was actually started; it starts at 0, so the
     * first tap on restore always passes the 4000 ms gap check.
     */
    public long lastRestoreTime;
    public BillingHelper billingHelper;

    public TextView monthTitle1;
    public TextView monthDes1;
    public TextView yearTitle1;
    public TextView yearDes1;
    public TextView allTitle1;
    public TextView allDes1;
    public TextView monthRealPrice1;
    public TextView yearPrice1;
    public TextView yearRealPrice1;
    public TextView allPrice1;
    public TextView allRealPrice1;
    public View monthSelect1;
    public View yearSelect1;
    public View allSelect1;
    public View yearTop1;
    public View allTop1;
    public TextView yearTopText1;
    public TextView allTopText1;
    public CardView monthCard;
    public CardView yearCard;
    public CardView allCard;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;
    public LottieAnimationView arrowAnimation;
    public TextView btnText;
    public View btnBuy;

    /**
     * Selected plan: -1 none, 0 month, 1 year, 2 all.
     */
    public int selectedIndex = -1;
    /**
     * Entry tag built in initView from the "from" extra and the page tag; it is sent with the show
     * event and passed to every purchase.
     */
    public String vipFrom = "";
    public String source = "";
    /**
     * Appended to the analytics event names and to the page tag, so this screen's events can be
     * told apart from other paywall screens.
     */
    public String suffix = "_n3";
    /**
     * Banner pictures in display order; featureTexts is indexed with the same loop counter, so the
     * two arrays must keep the same length and order.
     */
    public int[] featureImages = new int[]{
            R.drawable.vip_new_user_top_v2,
            R.drawable.vip_gif_template_de,
            R.drawable.vip_gif_logo_de,
            R.drawable.vip_gif_custom_de,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font_de,
            R.drawable.vip_gif_picture_de,
            R.drawable.vip_gif_background_de,
            R.drawable.vip_gif_remove_ads_de};
    /**
     * Pictures in this list are shown with no caption and no card background; only the first
     * banner picture is listed here.
     */
    public int[] freeImages = new int[]{
            R.drawable.vip_new_user_top_v2,
    };
    public int[] featureTexts = new int[]{
            R.string.vip_new_user_des,
            R.string.vip_des1,
            R.string.vip_des3,
            R.string.vip_des4,
            R.string.vip_des8,
            R.string.vip_des7,
            R.string.vip_des9,
            R.string.vip_des10,
            R.string.vip_des6
    };

    public TextView hourTens;
    public TextView hourOnes;
    public TextView minuteTens;
    public TextView minuteOnes;
    public TextView secondTens;
    public TextView secondOnes;
    /**
     * Timer started in onResume and cancelled in onStop or once updateCountdown finds the offer
     * window closed.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer();
    /**
     * Tick handed to countdownTimer; each tick reposts countdownRunnable instead of redrawing
     * directly.
     */
    public final DelayedRefreshRunnable delayedRefresh = new DelayedRefreshRunnable();
    public final CountdownRunnable countdownRunnable = new CountdownRunnable();

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }


    /**
     * Highlights the card whose view id is given and records its index. Every card is first reset
     * to a white background, dimmed text (alpha 0.4) and plain black price, and only then is the
     * chosen card lifted. This way, switching from year to month leaves no trace of the earlier
     * highlight. An id other than the three cards leaves all of them dimmed and keeps
     * selectedIndex as it was. It returns early when the cards are not bound yet, that is, before
     * initView.
     */
    public final void selectPlan(int id) {
        if (monthCard == null || yearCard == null || allCard == null) {
            return;
        }
        int red = Color.parseColor("#E3920E");
        monthSelect1.setVisibility(View.GONE);
        yearSelect1.setVisibility(View.GONE);
        allSelect1.setVisibility(View.GONE);
        monthCard.setCardBackgroundColor(Color.WHITE);
        yearCard.setCardBackgroundColor(Color.WHITE);
        allCard.setCardBackgroundColor(Color.WHITE);
        monthRealPrice1.getPaint().setFakeBoldText(false);

        monthTitle1.setAlpha(0.4f);
        monthDes1.setAlpha(0.4f);
        monthRealPrice1.setAlpha(0.4f);
        monthRealPrice1.setTextColor(Color.BLACK);

        yearRealPrice1.getPaint().setFakeBoldText(false);

        yearTitle1.setAlpha(0.4f);
        yearDes1.setAlpha(0.4f);
        yearPrice1.setAlpha(0.4f);
        yearRealPrice1.setAlpha(0.4f);
        yearRealPrice1.setTextColor(Color.BLACK);

        allRealPrice1.getPaint().setFakeBoldText(false);

        allTitle1.setAlpha(0.4f);
        allDes1.setAlpha(0.4f);
        allPrice1.setAlpha(0.4f);
        allRealPrice1.setAlpha(0.4f);
        allRealPrice1.setTextColor(Color.BLACK);

        // The discount badges stay a little faded (0.85) unless their own card is chosen.
        yearTop1.setAlpha(0.85f);
        allTop1.setAlpha(0.85f);

        if (id == R.id.vip_month1) {
            monthSelect1.setVisibility(View.VISIBLE);
            monthTitle1.setAlpha(1f);
            monthDes1.setAlpha(1f);
            monthRealPrice1.setAlpha(1f);
            monthRealPrice1.setTextColor(red);
            monthRealPrice1.getPaint().setFakeBoldText(true);
            // A transparent card lets the select view made visible above show through as the
            // highlight.
            monthCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 0;

        } else if (id == R.id.vip_year1) {
            yearSelect1.setVisibility(View.VISIBLE);
            yearTitle1.setAlpha(1f);
            yearDes1.setAlpha(1f);
            yearPrice1.setAlpha(1f);
            yearRealPrice1.setAlpha(1f);
            yearTop1.setAlpha(1f);
            yearRealPrice1.setTextColor(red);
            yearRealPrice1.getPaint().setFakeBoldText(true);
            yearCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 1;
        } else if (id == R.id.vip_all1) {
            allSelect1.setVisibility(View.VISIBLE);
            allTitle1.setAlpha(1f);
            allDes1.setAlpha(1f);
            allPrice1.setAlpha(1f);
            allRealPrice1.setAlpha(1f);
            allTop1.setAlpha(1f);
            allRealPrice1.setTextColor(red);
            allRealPrice1.getPaint().setFakeBoldText(true);
            allCard.setCardBackgroundColor(Color.TRANSPARENT);
            selectedIndex = 2;
        }
    }


    @Override
    public int getResID() {
        // Chooses between two layouts by screen height divided by width. For example, 1920x1080
        // gives about 1.78 and picks the short layout, while 2340x1080 gives about 2.17 and picks
        // the normal one. Without a window manager, the normal layout is used.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics resources = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(resources);

            float ar = resources.heightPixels * 1.0f / resources.widthPixels;

            if (ar <= 1.78f) {
                return R.layout.activity_vip_billing_newuser3_short;
            }
        }

        return R.layout.activity_vip_billing_newuser3;
    }

    /**
     * Fills the three plan cards from stored prices. A card whose price is still empty shows its
     * loader, hides its price texts and is disabled so it cannot be chosen. The method is called
     * from initView and again on price events, so each branch sets every visibility both ways. It
     * returns early if the views are not bound.
     */
    public final void refreshPrices() {
        if (monthLoading == null) {
            return;
        }

        // Month1
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthRealPrice1.setVisibility(View.INVISIBLE);
            monthDes1.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthRealPrice1.setVisibility(View.VISIBLE);
            monthDes1.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            String monthPrice = AppSettings.getMonthPrice();
            monthRealPrice1.setText(monthPrice);
            monthDes1.setText(getResources().getString(R.string.vip_price_month, monthPrice));
            j_2.b(monthRealPrice1, 14, 18);
            j_2.b(monthDes1, 10, 12);
        }
        // Year1
        if (TextUtils.isEmpty(App.instance.config.getYearPrice())) {
            yearLoading.setVisibility(View.VISIBLE);
            yearDes1.setVisibility(View.INVISIBLE);
            yearRealPrice1.setVisibility(View.INVISIBLE);
            yearPrice1.setVisibility(View.INVISIBLE);
            yearCard.setEnabled(false);
        } else {
            yearLoading.setVisibility(View.GONE);
            yearDes1.setVisibility(View.VISIBLE);
            yearRealPrice1.setVisibility(View.VISIBLE);
            yearPrice1.setVisibility(View.VISIBLE);
            yearCard.setEnabled(true);
            String price = "";
            String realPrice = "";
            // The year card shows the original price struck through next to the current price.
            price = App.instance.config.getYearOriginalPrice();
            realPrice = App.instance.config.getYearPrice();
            String yearCurrency = "";
            long monthlyMicros;
            yearCurrency = App.instance.config.getYearCurrencyCode();
            if (TextUtils.isEmpty(yearCurrency)) {
                yearCurrency = "";
            }
            // Per-month figure from the year price in micros, using integer division by 12. For
            // example, 23,990,000 micros gives 1,999,166, which is formatted as 1.999166 in the
            // stored currency. A price below 12 micros gives 0, and the description is then left
            // empty.
            monthlyMicros = App.instance.config.getYearPriceMicros() / 12L;
            if (monthlyMicros == 0L) {
                yearDes1.setText("");
            } else {
                String monthPrice = PriceFormatter.format(yearCurrency, monthlyMicros * 1.0 / 1_000_000);
                yearDes1.setText(getResources().getString(R.string.vip_price_month, monthPrice));
            }
            yearRealPrice1.setText(realPrice);
            yearPrice1.setText(price);
            yearPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(yearRealPrice1, 14, 20);
            j_2.b(yearPrice1, 10, 12);
            j_2.b(yearDes1, 10, 12);
        }
        // All1
        if (TextUtils.isEmpty(App.instance.config.getLifetimePrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allDes1.setVisibility(View.INVISIBLE);
            allRealPrice1.setVisibility(View.INVISIBLE);
            allPrice1.setVisibility(View.INVISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allDes1.setVisibility(View.VISIBLE);
            allRealPrice1.setVisibility(View.VISIBLE);
            allPrice1.setVisibility(View.VISIBLE);
            allCard.setEnabled(true);
            String price = "";
            String realPrice = "";
            realPrice = App.instance.config.getLifetimePrice();
            price = App.instance.config.getLifetimeOriginalPrice();
            allRealPrice1.setText(realPrice);
            allPrice1.setText(price);
            allPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            j_2.b(allRealPrice1, 14, 18);
            j_2.b(allPrice1, 10, 12);
        }
        // The first time prices are shown, the year plan is preselected so the buy button has a
        // plan to buy; a selection the user already made is kept on later refreshes.
        if (selectedIndex == -1) {
            selectPlan(R.id.vip_year1);
        }

        // A user who already has VIP sees the already-bought text on a disabled button.
        if (App.instance.isVip()) {
            btnText.setText(R.string.vip_btn_alreadybuy);
            btnBuy.setEnabled(false);
        } else {
            btnText.setText(R.string.vip_btn_buy);
            btnBuy.setEnabled(true);
        }
    }

    /**
     * Writes the last two decimal digits of value into two views. For example, 135 shows 3 and 5,
     * and 7 shows 0 and 7. Views that are not bound are skipped.
     */
    public final void setCountdownDigits(TextView tensView, TextView onesView, long value) {
        if (tensView == null || onesView == null) {
            return;
        }
        int tens = (int) ((value / 10) % 10);
        int ones = (int) ((value / 1) % 10);
        tensView.setText("" + tens);
        onesView.setText("" + ones);
    }

    @Override
    public void initView(View view) {
        // BillingHelper is created before any click listener is set, so the buy button always
        // finds it; onDestroy releases it.
        billingHelper = new BillingHelper(this);

        btnBuy = findViewById(R.id.vip_btn);

        btnText = (TextView) findViewById(R.id.vip_btn_text);
        arrowAnimation =
                (LottieAnimationView) view.findViewById(R.id.arrow_animation);

        monthTitle1 = findViewById(R.id.vip_month_title1);
        monthDes1 = findViewById(R.id.vip_month_des1);
        yearTitle1 = findViewById(R.id.vip_year_title1);
        yearDes1 = findViewById(R.id.vip_year_des1);
        allTitle1 = findViewById(R.id.vip_all_title1);
        allDes1 = findViewById(R.id.vip_all_des1);

        monthRealPrice1 = findViewById(R.id.vip_month_realprice1);
        yearPrice1 = findViewById(R.id.vip_year_price1);
        yearRealPrice1 = findViewById(R.id.vip_year_realprice1);
        allPrice1 = findViewById(R.id.vip_all_price1);
        allRealPrice1 = findViewById(R.id.vip_all_realprice1);

        monthSelect1 = findViewById(R.id.vip_month_select1);
        yearSelect1 = findViewById(R.id.vip_year_select1);
        allSelect1 = findViewById(R.id.vip_all_select1);
        yearTop1 = findViewById(R.id.vip_year_top1);
        allTop1 = findViewById(R.id.vip_all_top1);
        yearTopText1 = findViewById(R.id.vip_year_top_text1);
        allTopText1 = findViewById(R.id.vip_all_top_text1);
        monthCard = findViewById(R.id.vip_month1);
        yearCard = findViewById(R.id.vip_year1);
        allCard = findViewById(R.id.vip_all1);
        monthLoading = findViewById(R.id.vip_month_loading1);
        yearLoading = findViewById(R.id.vip_year_loading1);
        allLoading = findViewById(R.id.vip_all_loading1);

        btnBuy.setOnClickListener(this);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);
        // The listener registered here calls h() on the animation again whenever it calls back
        // a(), as long as the animation view is still bound.
        arrowAnimation.a(new l_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.h();
                }
            }
        });
        // A missing "from" extra becomes -1. A missing source becomes an empty string, so the
        // analytics value reads vipFrom + "&" rather than containing "null".
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source))
            source = "";
        vipFrom = AppSettings.getVipFrom(from, AppSettings.getPageTag(suffix));
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", vipFrom + "&" + source);
        Analytics.getInstance().logEvent("vip_show" + suffix);

        TextView textView = view.findViewById(R.id.vip_detail);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Both discount badges show the same fixed "60%" text, not a value worked out from the
        // prices.
        yearTopText1.setText(getResources().getString(R.string.vip_save, "60%"));
        allTopText1.setText(getResources().getString(R.string.vip_save, "60%"));

        //倒计时
        hourTens = view.findViewById(R.id.vip_hour1);
        hourOnes = view.findViewById(R.id.vip_hour2);
        minuteTens = view.findViewById(R.id.vip_minute1);
        minuteOnes = view.findViewById(R.id.vip_minute2);
        secondTens = view.findViewById(R.id.vip_second1);
        secondOnes = view.findViewById(R.id.vip_second2);
        //banner
        AutoRollZoomViewPager featureBanner = view.findViewById(R.id.vip_feature_banner);

        FeaturePagerAdapter adapter = new FeaturePagerAdapter();
        ArrayList<View> views = new ArrayList<View>();

        // Builds one banner page per feature picture. A picture found in freeImages is loaded
        // directly, with its caption hidden and no background. Every other picture goes through
        // the second Glide chain and gets a caption and the card background.
        for (int i = 0; i < featureImages.length; i++) {
            boolean isFree = false;
            for (int j = 0; j < freeImages.length; j++) {
                if (featureImages[i] == freeImages[j]) {
                    isFree = true;
                    break;
                }
            }
            View item = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView featureImage = item.findViewById(R.id.feature_pic);
            TextView featureName = item.findViewById(R.id.feature_name);
            ImageView featureImageBg = item.findViewById(R.id.feature_pic_bg);
            if (isFree) {
                com.bumptech.glide.b_2.f(this).p(featureImages[i]).v(featureImage);
                featureName.setVisibility(View.GONE);
                featureImageBg.setBackground(null);
            } else {
                com.bumptech.glide.b_2.f(this).k().x(featureImages[i]).v(featureImage);
                featureName.setVisibility(View.VISIBLE);
                featureImageBg.setBackgroundResource(R.drawable.shape_vip_newuser3_item_bg);

            }

            featureName.setText(featureTexts[i]);

            featureName.setTextColor(Color.WHITE);
            views.add(item);
        }
        adapter.setViews(views);
        featureBanner.setAdapter(adapter);
        // Starts on a multiple of the page count, so the start position modulo the count is 0,
        // which is the first picture, with room to scroll a long way in both directions.
        featureBanner.setCurrentItem(
                DUMMY_INDEX - (DUMMY_INDEX % views.size()));
        featureBanner.start();
        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ResourceCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ResourceCompat.getColor(App.instance, R.color.white));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        // The layout is immersive, so this spacer is sized to the status bar height to keep the
        // toolbar below it.
        View statusarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusarHolder.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusarHolder.setLayoutParams(params);

        // Prices are drawn first with whatever is stored. If the month price, year price or year
        // original price is missing, a refresh task is posted at once. If the lifetime price is
        // missing, another refresh task runs after 2000 ms. Their results come back through
        // onEvent.
        refreshPrices();
        if (TextUtils.isEmpty(AppSettings.getMonthPrice()) || TextUtils.isEmpty(App.instance.config.getYearPrice()) || TextUtils.isEmpty(App.instance.config.getYearOriginalPrice())) {
            App.instance.handler.post(new PriceRefreshTask2(this));
        }

        if (TextUtils.isEmpty(App.instance.config.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedPriceRefreshTask(this), 2000);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.vip_month1:
            case R.id.vip_year1:
            case R.id.vip_all1:
                selectPlan(v.getId());
                break;
            case R.id.vip_btn:
                // Nothing happens until a plan is chosen. The index 0, 1 or 2 is passed to
                // BillingHelper together with the entry tag and source, and the click is then
                // logged under both the plain and the suffixed event name.
                if (billingHelper != null && selectedIndex != -1) {
                    billingHelper.purchase(selectedIndex, vipFrom, source);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click" + suffix);
                }
                break;

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Lets the billing connection go when the screen is destroyed. The animation view is then
        // stopped with i(), and c() is called on it if g() reports true.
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
    public void onEvent(EventMessage event) {
        int code = event.code;
        // Only these two event codes trigger a price redraw; every other event is ignored.
        if (code == 1011 || code == 1012) {
            refreshPrices();
        }
    }

    @Override
    public final void onResume() {
        // Draws the countdown at once, so the digits are right before the first timer tick, and
        // then restarts the timer that onStop cancelled.
        super.onResume();
        updateCountdown();
        countdownTimer.schedule(new CountdownTimer.ScheduledTask(delayedRefresh));
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the restore event are logged on every tap. The restore itself runs only if
        // more than 4000 ms have passed since the last one; for example, taps at 0 s and 3 s start
        // one restore. Subscriptions are restored right away and in-app purchases 2000 ms later.
        // Each step checks the network first and logs a failure reason when there is none.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long now = System.currentTimeMillis();
            if (now - lastRestoreTime > 4000) {
                lastRestoreTime = now;
                App.instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (billingHelper != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingHelper.restoreSubscriptions();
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
                                billingHelper.restoreInAppPurchases();
                            } else {
                                Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000);

            }
        }
    }

    /**
     * Shows the time left of the 24 hour offer; returns whether the countdown is still running.
     */
    public final boolean updateCountdown() {
        boolean running = false;
        try {
            // The offer ends 86,400,000 ms (24 hours) after the stored start time.
            long endTime = App.instance.config.getVipOfferStartTime() + 24 * 60 * 60 * 1000;
            long now = System.currentTimeMillis();
            long leftTime = endTime - now;
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // Once the offer has ended, all digits show 00 and the timer is cancelled, so the
            // countdown stops updating.
            if (leftTime <= 0) {
                setCountdownDigits(hourTens, hourOnes, 0);
                setCountdownDigits(minuteTens, minuteOnes, 0);
                setCountdownDigits(secondTens, secondOnes, 0);
                countdownTimer.cancel();
                return false;
            }
            // A left time of a full day or more means the stored start is now or in the future.
            // Zeros are shown and the timer is stopped, the same as when the offer has ended.
            if (leftTime >= 24 * 60 * 60 * 1000) {
                setCountdownDigits(hourTens, hourOnes, 0);
                setCountdownDigits(minuteTens, minuteOnes, 0);
                setCountdownDigits(secondTens, secondOnes, 0);

                countdownTimer.cancel();
                return false;
            }

            // Splits the left time into clock parts. For example, 3,723,000 ms is 3723 s, which
            // shows as 01:02:03. Because left time is under a day here, the hour is always 0 to 23
            // and fits in two digits.
            long seconds = leftTime / 1000;
            long second = seconds % 60;
            long minute = (seconds / 60) % 60;
            long hour = (seconds / 3600) % 60;

            setCountdownDigits(hourTens, hourOnes, hour);
            setCountdownDigits(minuteTens, minuteOnes, minute);
            setCountdownDigits(secondTens, secondOnes, second);
            running = true;
        } catch (Exception e) {
        }
        return running;
    }

    /**
     * Posted on the app handler by DelayedRefreshRunnable to redraw the countdown digits on the
     * main thread.
     */
    private final class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            updateCountdown();
        }
    }


    /**
     * Removes any countdown redraw that is still pending before posting a new one 100 ms later, so
     * fast timer ticks cannot pile up redraws on the handler.
     */
    private final class DelayedRefreshRunnable implements Runnable {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(countdownRunnable);
                App.instance.handler.postDelayed(countdownRunnable, 100);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden; onResume draws the digits again and restarts
        // the timer.
        countdownTimer.cancel();
    }
}
