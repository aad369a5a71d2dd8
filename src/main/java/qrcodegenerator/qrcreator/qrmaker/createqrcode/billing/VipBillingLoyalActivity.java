/*
 * Runs a VIP purchase screen that shows two copies of a three-option price panel (month, year,
 * all), keeps both copies in the same selection state, and passes the chosen option to
 * BillingManager when the buy button is tapped. initView finds the views, logs the page show, then
 * calls refreshPrices, which fills prices from Navigator.r(0), r(1) and r(2) and defaults the
 * selection to the year option; onEvent calls refreshPrices again for message codes 1011 and 1012.
 * selectedSkuIndex is the shared state: updateSkuSelection writes it, and onClick reads it to
 * build the purchase context. updateCountdown draws a timer that ends 24 hours after a stored
 * time, and restore taps are throttled before a LoyalTask is posted. onDestroy undoes the listener
 * registration and billing connection set up in initView.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import resources.ListenerRegistry;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import analytics.Analytics;

import app.vip.BillingManager;
import app.vip.ClickDelegate;
import app.vip.LoyalTask;
import app.vip.LottieStopper;

import pricing.Navigator;

import androidx.core.content.ContextCompat;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CurrencyFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import events.MessageEvent;

/**
 * Serves as its own toolbar callback (onBackClicked, onRightClicked) and as the single click
 * listener for the six option cards, the buy button and the two policy links, all dispatched by
 * view id in onClick.
 */
public class VipBillingLoyalActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int DEFAULT_SKU_INDEX = 0;

    public View buyButton;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;

    /**
     * Views inside the first panel (vip_sku1); each has a twin below with the same child id in the
     * second panel.
     */
    public TextView sku1MonthPrice;
    public TextView sku1YearPrice;
    public TextView sku1AllPrice;
    public TextView sku1MonthPriceWeek;
    public TextView sku1YearPriceWeek;
    public TextView sku1AllPriceWeek;
    public View sku1MonthBgInner;
    public View sku1YearBgInner;
    public View sku1AllBgInner;
    public View sku1MonthBg;
    public View sku1MonthSelect;
    public View sku1YearBg;
    public View sku1YearSelect;
    public View sku1AllBg;
    public View sku1AllSelect;
    public View sku1MonthCard;
    public View sku1YearCard;
    public View sku1AllCard;
    public View sku1MonthLoading;
    public View sku1YearLoading;
    public View sku1AllLoading;
    public TextView sku1YearTitle;
    public TextView sku1YearTitleNum;
    public TextView sku1YearWeek;
    public TextView sku1MonthTitle;
    public TextView sku1MonthTitleNum;
    public TextView sku1MonthWeek;
    public TextView sku1AllWeek;
    public TextView sku1AllTitle;

    /**
     * Twins of the sku1 fields, found inside vip_sku2 using the same child ids, so every update
     * above is repeated for them.
     */
    public TextView sku2MonthPrice;
    public TextView sku2YearPrice;
    public TextView sku2AllPrice;
    public TextView sku2MonthPriceWeek;
    public TextView sku2YearPriceWeek;
    public TextView sku2AllPriceWeek;
    public View sku2MonthBgInner;
    public View sku2YearBgInner;
    public View sku2AllBgInner;
    public View sku2MonthBg;
    public View sku2MonthSelect;
    public View sku2YearBg;
    public View sku2YearSelect;
    public View sku2AllBg;
    public View sku2AllSelect;
    public TextView sku2YearTitle;
    public TextView sku2YearTitleNum;
    public TextView sku2YearWeek;
    public TextView sku2MonthTitle;
    public TextView sku2MonthTitleNum;
    public TextView sku2MonthWeek;
    public TextView sku2AllWeek;
    public TextView sku2AllTitle;
    public View sku2MonthCard;
    public View sku2YearCard;
    public View sku2AllCard;
    public View sku2MonthLoading;
    public View sku2YearLoading;
    public View sku2AllLoading;

    /**
     * -1 means no option chosen yet; updateSkuSelection sets 0 for month, 1 for year and 2 for
     * all.
     */
    public int selectedSkuIndex = -1;
    public BillingManager billingManager;
    /**
     * Time of the last restore tap that actually posted a LoyalTask; starting at 0 lets the first
     * tap through.
     */
    public long lastRestoreClickTime;
    public String fromSource = "";
    public String sourceParam = "";
    /**
     * Stays false until Analytics.logBillingShowWithPrice returns true, so each refreshPrices call
     * retries the report until it succeeds.
     */
    public boolean hasReportedShow = false;
    public long openTime;
    public long buyClickTime;
    /**
     * Set on the first buy tap and sent with the close event from either back path.
     */
    public boolean buyClicked = false;
    /**
     * Copied from getCreateFragmentShowTime2 in initView; a value of 3 or more, together with a
     * non-zero getEditActivityShow2, selects the "12h" analytics label and the alternate stored
     * prices.
     */
    public long launchCount;

    public TextView privacyPolicyView;
    public TextView userAgreementView;
    /**
     * Epoch milliseconds at which the countdown reaches zero.
     */
    public long countdownEndTime;
    public TextView countdownHour1;
    public TextView countdownHour2;
    public TextView countdownMinute2;
    public TextView countdownMinute1;
    public TextView countdownSecond1;
    public TextView countdownSecond2;

    /**
     * Added to ListenerRegistry in initView and removed in onDestroy.
     */
    public final ClickDelegate vipListener = new ClickDelegate(1, this);

    /**
     * Writes the last two decimal digits of timeValue into two views: 37 gives "3" and "7", 5
     * gives "0" and "5", and 123 gives "2" and "3" because the hundreds are dropped. Nothing is
     * written if either view is null.
     */
    public static void setDigitPair(TextView tens, TextView units, long timeValue) {
        if (tens == null || units == null) return;
        tens.setText(String.valueOf((timeValue / 10) % 10));
        units.setText(String.valueOf(timeValue % 10));
    }

    /**
     * Resolves the colour once through the application context, then applies it to each non-null
     * view.
     */
    public static void setTextColorForViews(int colorResId, TextView... views) {
        int color = ContextCompat.getColor(App.instance, colorResId);
        for (TextView tv : views) {
            if (tv != null) tv.setTextColor(color);
        }
    }

    @Override
    public final int getStatusBarColorRes() {
        return ColorRes.white;
    }

    public final boolean shouldFitStatusBar() {
        return true;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing_loyal;
    }

    public final boolean hasToolbar() {
        return true;
    }

    /**
     * Resets all six selection markers, backgrounds and text colours to the unselected look, then
     * highlights the chosen option in both panels at once. An id matching none of the six cards
     * leaves everything unselected and selectedSkuIndex unchanged.
     */
    public final void updateSkuSelection(int skuId) {
        // Returns before initView has found the views; only the three sku1 price views are
        // checked, so the other fields must be assigned together with them.
        if (sku1MonthPrice == null || sku1YearPrice == null || sku1AllPrice == null) {
            return;
        }

        sku1MonthSelect.setVisibility(View.GONE);
        sku1YearSelect.setVisibility(View.GONE);
        sku1AllSelect.setVisibility(View.GONE);
        sku2MonthSelect.setVisibility(View.GONE);
        sku2YearSelect.setVisibility(View.GONE);
        sku2AllSelect.setVisibility(View.GONE);

        // Every price, title and week label in both panels goes back to the unselected colour
        // before one group is recoloured below.
        setTextColorForViews(ColorRes.color_99041e54,
            sku1MonthPrice, sku1YearPrice, sku1AllPrice,
            sku2MonthPrice, sku2YearPrice, sku2AllPrice,
            sku1MonthPriceWeek, sku1YearPriceWeek, sku1AllPriceWeek,
            sku2MonthPriceWeek, sku2YearPriceWeek, sku2AllPriceWeek,
            sku1YearTitle, sku1YearTitleNum, sku1YearWeek,
            sku1MonthTitle, sku1MonthTitleNum, sku1MonthWeek,
            sku1AllTitle, sku1AllWeek, sku2YearTitle,
            sku2YearTitleNum, sku2YearWeek, sku2MonthTitle,
            sku2MonthTitleNum, sku2MonthWeek, sku2AllTitle, sku2AllWeek);

        sku1MonthBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        sku1YearBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        sku1AllBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        sku2MonthBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        sku2YearBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        sku2AllBg.setBackgroundColor(Color.parseColor("#FFFBEC"));

        sku1MonthBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);
        sku1YearBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);
        sku1AllBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);
        sku2MonthBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);
        sku2YearBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);
        sku2AllBgInner.setBackgroundResource(DrawableIds.shape_guide_fffbec_r16);

        // A card id from either panel selects the same option, so tapping a card in the second
        // panel also highlights the matching card in the first.
        if (skuId == ViewIds.vip_month1 || skuId == ViewIds.vip_month2) {
            sku1MonthSelect.setVisibility(View.VISIBLE);
            sku2MonthSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 0;

            sku1MonthPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            sku2MonthPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            sku1MonthBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            sku2MonthBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54, sku1MonthPrice, sku2MonthPrice, sku1MonthTitle,
                sku1MonthTitleNum, sku1MonthWeek, sku2MonthTitle,
                sku2MonthTitleNum, sku2MonthWeek);
        } else if (skuId == ViewIds.vip_year1 || skuId == ViewIds.vip_year2) {
            sku1YearSelect.setVisibility(View.VISIBLE);
            sku2YearSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 1;

            sku1YearPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            sku2YearPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            sku1YearBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            sku2YearBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54, sku1YearPrice, sku2YearPrice, sku1YearTitle, sku1YearTitleNum, sku1YearWeek, sku2YearTitle, sku2YearTitleNum, sku2YearWeek);
        } else if (skuId == ViewIds.vip_all1|| skuId == ViewIds.vip_all2) {
            sku1AllSelect.setVisibility(View.VISIBLE);
            sku2AllSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 2;

            // Unlike the month and year branches, the all option puts the accent colour on its
            // main price and the dark colour on its week label.
            sku1AllPrice.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            sku2AllPrice.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            sku1AllBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            sku2AllBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54, sku1AllPriceWeek, sku2AllPriceWeek, sku1AllTitle, sku2AllTitle, sku2AllWeek, sku1AllWeek);
        }
    }

    /**
     * Sets up the page in a fixed order: preferences and billing, view lookup for both panels,
     * click listeners, analytics, toolbar, then refreshPrices and the countdown. refreshPrices
     * writes to the panel views without null checks, so it must run after they are assigned.
     */
    @Override
    public void initView(View view) {
        initNavigationBar();

        // True only while getShowNewUserVipPageTime is still 0, so the current time is stored the
        // first time the conditions hold and never overwritten by later openings.
        boolean isNewUserEligible = App.instance.userPrefs.getCreateFragmentShowTime2() >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0
                && App.instance.userPrefs.getShowNewUserVipPageTime() == 0;
        if (isNewUserEligible) {
            App.instance.userPrefs.setShowNewUserVipPageTime(System.currentTimeMillis());
        }

        launchCount = App.instance.userPrefs.getCreateFragmentShowTime2();

        // Start of the visit; the buy tap later sends the time between this and the tap.
        openTime = System.currentTimeMillis();

        // Created before any buy tap can reach onClick, which only builds a purchase context when
        // this is non-null.
        billingManager = new BillingManager(this);

        buyButton = view.findViewById(ViewIds.vip_btn);
        buyButtonText = view.findViewById(ViewIds.vip_btn_text);
        arrowAnimation = view.findViewById(ViewIds.arrow_animation);

        // The two panel containers share child ids, so each child is looked up inside its own
        // container rather than from the activity.
        View sku1Card = view.findViewById(ViewIds.vip_sku1);
        View sku2Card = view.findViewById(ViewIds.vip_sku2);

            sku1MonthPrice = sku1Card.findViewById(ViewIds.vip_month_price);
            sku1YearPrice = sku1Card.findViewById(ViewIds.vip_year_price);
            sku1AllPrice = sku1Card.findViewById(ViewIds.vip_all_price);

            sku1MonthPriceWeek = sku1Card.findViewById(ViewIds.vip_month_price_week);

            sku1YearPriceWeek = sku1Card.findViewById(ViewIds.vip_year_price_week);
            sku1AllPriceWeek = sku1Card.findViewById(ViewIds.vip_all_price_week);
            sku1MonthBgInner = sku1Card.findViewById(ViewIds.vip_month_bg_inner);
            sku1YearBgInner = sku1Card.findViewById(ViewIds.vip_year_bg_inner);

            sku1AllBgInner = sku1Card.findViewById(ViewIds.vip_all_bg_inner);

            sku1MonthBg = sku1Card.findViewById(ViewIds.vip_month_bg1);

            sku1MonthSelect = sku1Card.findViewById(ViewIds.vip_month_select);
            sku1YearBg = sku1Card.findViewById(ViewIds.vip_year_bg1);
            sku1YearSelect = sku1Card.findViewById(ViewIds.vip_year_select);
            sku1AllBg = sku1Card.findViewById(ViewIds.vip_all_bg1);
            sku1AllSelect = sku1Card.findViewById(ViewIds.vip_all_select);

            sku1MonthCard = sku1Card.findViewById(ViewIds.vip_month1);
            sku1YearCard = sku1Card.findViewById(ViewIds.vip_year1);
            sku1AllCard = sku1Card.findViewById(ViewIds.vip_all1);

            sku1YearTitle = sku1Card.findViewById(ViewIds.vip_year_title);
            sku1YearTitleNum = sku1Card.findViewById(ViewIds.vip_year_title_num);
            sku1YearWeek = sku1Card.findViewById(ViewIds.vip_year_week);

            sku1MonthTitle = sku1Card.findViewById(ViewIds.vip_month_title);
            sku1MonthTitleNum = sku1Card.findViewById(ViewIds.vip_month_title_num);
            sku1MonthWeek = sku1Card.findViewById(ViewIds.vip_month_week);

            sku1AllTitle = sku1Card.findViewById(ViewIds.vip_all_title);
            sku1AllWeek = sku1Card.findViewById(ViewIds.vip_all_week);

            sku1MonthLoading = sku1Card.findViewById(ViewIds.vip_month_loading1);
            sku1YearLoading = sku1Card.findViewById(ViewIds.vip_year_loading1);
            sku1AllLoading = sku1Card.findViewById(ViewIds.vip_all_loading1);

            sku2MonthPrice = sku2Card.findViewById(ViewIds.vip_month_price);
            sku2YearPrice = sku2Card.findViewById(ViewIds.vip_year_price);
            sku2AllPrice = sku2Card.findViewById(ViewIds.vip_all_price);

            sku2MonthPriceWeek = sku2Card.findViewById(ViewIds.vip_month_price_week);

            sku2YearPriceWeek = sku2Card.findViewById(ViewIds.vip_year_price_week);
            sku2AllPriceWeek = sku2Card.findViewById(ViewIds.vip_all_price_week);
            sku2MonthBgInner = sku2Card.findViewById(ViewIds.vip_month_bg_inner);
            sku2YearBgInner = sku2Card.findViewById(ViewIds.vip_year_bg_inner);

            sku2AllBgInner = sku2Card.findViewById(ViewIds.vip_all_bg_inner);

            sku2MonthBg = sku2Card.findViewById(ViewIds.vip_month_bg1);

            sku2MonthSelect = sku2Card.findViewById(ViewIds.vip_month_select);
            sku2YearBg = sku2Card.findViewById(ViewIds.vip_year_bg1);
            sku2YearSelect = sku2Card.findViewById(ViewIds.vip_year_select);
            sku2AllBg = sku2Card.findViewById(ViewIds.vip_all_bg1);
            sku2AllSelect = sku2Card.findViewById(ViewIds.vip_all_select);

            sku2MonthCard = sku2Card.findViewById(ViewIds.vip_month1);
            sku2YearCard = sku2Card.findViewById(ViewIds.vip_year1);
            sku2AllCard = sku2Card.findViewById(ViewIds.vip_all1);

            sku2YearTitle = sku2Card.findViewById(ViewIds.vip_year_title);
            sku2YearTitleNum = sku2Card.findViewById(ViewIds.vip_year_title_num);
            sku2YearWeek = sku2Card.findViewById(ViewIds.vip_year_week);

            sku2MonthTitle = sku2Card.findViewById(ViewIds.vip_month_title);
            sku2MonthTitleNum = sku2Card.findViewById(ViewIds.vip_month_title_num);
            sku2MonthWeek = sku2Card.findViewById(ViewIds.vip_month_week);

            sku2AllTitle = sku2Card.findViewById(ViewIds.vip_all_title);
            sku2AllWeek = sku2Card.findViewById(ViewIds.vip_all_week);

            sku2MonthLoading = sku2Card.findViewById(ViewIds.vip_month_loading1);
            sku2YearLoading = sku2Card.findViewById(ViewIds.vip_year_loading1);
            sku2AllLoading = sku2Card.findViewById(ViewIds.vip_all_loading1);

        buyButton.setOnClickListener(this);
        sku1MonthCard.setOnClickListener(this);
        sku1YearCard.setOnClickListener(this);
        sku1AllCard.setOnClickListener(this);

        sku2MonthCard.setOnClickListener(this);
        sku2YearCard.setOnClickListener(this);
        sku2AllCard.setOnClickListener(this);

        // The listener added here is removed in onDestroy.
        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieStopper(this, 4));
        Analytics.onBillingPageCreated();
        // Both values come from the launching intent; sourceParam becomes an empty string when
        // absent, so a source of "wel" with no extra gives "wel&" in the combined label below.
        fromSource = getIntent().getStringExtra("from");
        sourceParam = getIntent().getStringExtra("source");

        if (TextUtils.isEmpty(sourceParam)) sourceParam = "";

        // Same rule as the week-price branches in refreshPrices: "12h" for a launchCount of at
        // least 3 with a non-zero getEditActivityShow2, "first" otherwise.
        boolean isNewUser = launchCount >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0;
        if (isNewUser) {
            Analytics.logBillingShow("12h",fromSource,fromSource+"&"+sourceParam);
        } else {
            Analytics.logBillingShow("first",fromSource,fromSource+"&"+sourceParam);
        }

        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setToolbarLayoutBackGround(ColorRes.transparent);
        toolbar.setToolbarLeftResources(DrawableIds.ic_close_black_24dp);
        toolbar.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance,DrawableIds.shape_button_transparent_1_8dp));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(DimenRes.size_12dp));
        toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_primary_black));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(StringResourceIds.vip_btn_restore));
        toolbar.setOnToolbarClickListener(this);
        // The placeholder view is resized to the device status-bar height so content starts below
        // the bar.
        View statusbar_holder = view.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar_holder.getLayoutParams();
        layoutParams.height = QrCodeUtils.getStatusBarHeight(App.instance);
        statusbar_holder.setLayoutParams(layoutParams);

        // Runs after fromSource is read, because its one-time show report reads fromSource.
        refreshPrices();

        App.instance.mainHandler.post(new LoyalTask(this,0));

        // These views are looked up on the activity rather than inside a panel, as the countdown
        // appears only once on the page.
        countdownHour1 = findViewById(ViewIds.vip_hour1);
        countdownHour2 = findViewById(ViewIds.vip_hour2);

        countdownMinute1 = findViewById(ViewIds.vip_minute1);
        countdownMinute2 = findViewById(ViewIds.vip_minute2);

        countdownSecond1 = findViewById(ViewIds.vip_second1);
        countdownSecond2 = findViewById(ViewIds.vip_second2);

        // The offer counts down 24 hours from the stored loyal-offer time
        countdownEndTime = App.instance.userPrefs.getVipLoyalTime() + 86400000L;
        // Paired with removeListener in onDestroy; registration happens after countdownEndTime is
        // set, so the first countdown draw below has a valid end time.
        ListenerRegistry.getInstance().addListener(vipListener);
        // Draws the timer once right away instead of leaving the digits empty.
        updateCountdown();

        privacyPolicyView = view.findViewById(ViewIds.privacy_policy);
        userAgreementView = view.findViewById(ViewIds.user_agreement);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        // Both panels get the same badge text, keeping them identical.
        TextView sku1Recommend = sku1Card.findViewById(ViewIds.vip_recommend_58);
        TextView sku2Recommend = sku2Card.findViewById(ViewIds.vip_recommend_58);
        sku1Recommend.setText(StringResourceIds.best_offer);
        sku2Recommend.setText(StringResourceIds.best_offer);
    }

    /**
     * Refreshes each of the three options separately from Navigator.r(0), r(1) and r(2). An empty
     * or null result shows that option's loading view, hides its price and disables its card so it
     * cannot be selected; otherwise the same text goes into both panels. Called from initView and
     * again from onEvent.
     */
    public final void refreshPrices() {

            if (TextUtils.isEmpty(Navigator.r(0))) {
                sku1MonthLoading.setVisibility(View.VISIBLE);
                sku1MonthPrice.setVisibility(View.INVISIBLE);
                sku1MonthCard.setEnabled(false);

                sku2MonthLoading.setVisibility(View.VISIBLE);

                sku2MonthPrice.setVisibility(View.INVISIBLE);
                sku2MonthCard.setEnabled(false);

            } else {
                sku1MonthLoading.setVisibility(View.GONE);
                sku1MonthPrice.setVisibility(View.VISIBLE);
                sku1MonthCard.setEnabled(true);

                sku2MonthLoading.setVisibility(View.GONE);

                sku2MonthPrice.setVisibility(View.VISIBLE);
                sku2MonthCard.setEnabled(true);

                String sku1PriceText = Navigator.r(0);
                sku1MonthPrice.setText(sku1PriceText);

                sku2MonthPrice.setText(sku1PriceText);

                String monthPriceWeekSymbol = App.instance.userPrefs.getMonthPriceSymbol2();

                // The month week price divides the stored micro amount by 4; for example,
                // 9,990,000 micros gives 2,497,500, which is 2.4975 units after dividing by one
                // million.
                long weekAmountMicros;
                if (launchCount >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
                    weekAmountMicros = App.instance.userPrefs.getMonth8weeksPriceMicro() / 4;
                } else {
                    weekAmountMicros = App.instance.userPrefs.getMonthPriceUp10000002() / 4;
                }

                // A stored amount of zero, or one below 4 micros that the integer division rounds
                // to zero, leaves the week label blank instead of showing a zero price.
                if (weekAmountMicros == 0) {
                    sku1MonthPriceWeek.setText("");
                    sku2MonthPriceWeek.setText("");
                } else {
                    double weekDollars = (weekAmountMicros * 1.0) / 1000000;
                    String formattedWeekPrice = CurrencyFormatter.formatCurrency(monthPriceWeekSymbol, weekDollars);

                    sku1MonthPriceWeek.setText(formattedWeekPrice);

                    sku2MonthPriceWeek.setText(formattedWeekPrice);
                }
            }

            if (TextUtils.isEmpty(Navigator.r(1))) {
                sku1YearLoading.setVisibility(View.VISIBLE);
                sku1YearPrice.setVisibility(View.INVISIBLE);
                // Unlike the month option, the year option also hides its week price while loading
                // and shows it again once text is available.
                sku1YearPriceWeek.setVisibility(View.INVISIBLE);
                sku1YearCard.setEnabled(false);

                sku2YearLoading.setVisibility(View.VISIBLE);
                sku2YearPrice.setVisibility(View.INVISIBLE);
                sku2YearPriceWeek.setVisibility(View.INVISIBLE);
                sku2YearCard.setEnabled(false);
            } else {
                sku1YearLoading.setVisibility(View.GONE);
                sku1YearPrice.setVisibility(View.VISIBLE);
                sku1YearPriceWeek.setVisibility(View.VISIBLE);
                sku1YearCard.setEnabled(true);

                sku2YearLoading.setVisibility(View.GONE);
                sku2YearPrice.setVisibility(View.VISIBLE);
                sku2YearPriceWeek.setVisibility(View.VISIBLE);
                sku2YearCard.setEnabled(true);

                String sku1PriceText = Navigator.r(1);
                sku1YearPrice.setText(sku1PriceText);

                sku2YearPrice.setText(sku1PriceText);

                Navigator.r(4);

                String yearPriceWeekSymbol = App.instance.userPrefs.getYearlyPriceUpSymbol();

                // The yearly amount is spread over 52 weeks with integer division; for example,
                // 51,990,000 micros gives 999,807, so about 0.9998 units.
                long yearAmountMicros;
                if (launchCount >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
                    yearAmountMicros = App.instance.userPrefs.getYear8weeksPriceMicro() / 52;
                } else {
                    yearAmountMicros = App.instance.userPrefs.getYearlyPriceUpMicros() / 52;
                }

                if (yearAmountMicros == 0) {
                    sku1YearPriceWeek.setText("");
                    sku2YearPriceWeek.setText("");
                } else {
                    double weekDollars = (yearAmountMicros * 1.0) / 1000000;
                    String formattedWeekPrice = CurrencyFormatter.formatCurrency(yearPriceWeekSymbol, weekDollars);
                    getString(StringResourceIds.week);

                    sku1YearPriceWeek.setText(formattedWeekPrice);

                    sku2YearPriceWeek.setText(formattedWeekPrice);
                }
            }

            if (TextUtils.isEmpty(Navigator.r(2))) {
                sku1AllLoading.setVisibility(View.VISIBLE);
                sku1AllPrice.setVisibility(View.INVISIBLE);
                sku1AllCard.setEnabled(false);

                sku2AllLoading.setVisibility(View.VISIBLE);
                sku2AllPrice.setVisibility(View.INVISIBLE);
                sku2AllCard.setEnabled(false);
            } else {
                sku1AllLoading.setVisibility(View.GONE);
                sku1AllPrice.setVisibility(View.VISIBLE);
                sku1AllCard.setEnabled(true);

                sku2AllLoading.setVisibility(View.GONE);
                sku2AllPrice.setVisibility(View.VISIBLE);
                sku2AllCard.setEnabled(true);

                // The all option has no weekly split, so its week labels show the same text as its
                // price.
                String priceText = Navigator.r(2);
                sku1AllPrice.setText(priceText);

                sku2AllPrice.setText(priceText);
                sku1AllPriceWeek.setText(priceText);
                sku2AllPriceWeek.setText(priceText);
            }

            // Only the first refresh picks the default (year, index 1); later refreshes from
            // onEvent keep whatever the user selected.
            if (selectedSkuIndex == -1) {
                updateSkuSelection(ViewIds.vip_year1);
            }

            // When App reports the user as eligible, the button reads as already bought and is
            // disabled, so onClick never gets a buy tap.
            if (App.instance.isUserEligible()) {
                buyButtonText.setText(StringResourceIds.vip_btn_alreadybuy);
                buyButton.setEnabled(false);
            } else {
                buyButtonText.setText(StringResourceIds.vip_btn_buy);
                buyButton.setEnabled(true);
            }

            if (!hasReportedShow) {
                // This label follows a different rule from launchCount: a source of "wel" gives
                // "first", and any other source gives "12h".
                String entrySource = fromSource.equals("wel") ? "first" : "12h";
                hasReportedShow = Analytics.logBillingShowWithPrice(entrySource, fromSource, sourceParam);
            }
    }

    /**
     * Returns early until initView has found the countdown views. Any exception during the update
     * is caught and ignored, leaving the digits unchanged.
     */
    public final void updateCountdown() {
        if (countdownHour1 == null) return;

        try {
            long currentTime = System.currentTimeMillis();
            long remainingTime = countdownEndTime - currentTime;

            // Once the end time has passed, all six digits show zero instead of negative values.
            if (remainingTime < 0) {
                setDigitPair(countdownHour1, countdownHour2, 0);
                setDigitPair(countdownMinute1, countdownMinute2, 0);
                setDigitPair(countdownSecond1, countdownSecond2, 0);
                return;
            }

            // Splits the remaining milliseconds into digit pairs; for example, 3,723,500 ms gives
            // 3723 seconds, so 1 hour, 2 minutes and 3 seconds, shown as 01:02:03.
            long totalSeconds = remainingTime / 1000;
            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = (totalSeconds / 3600) % 60;

            setDigitPair(countdownHour1, countdownHour2, hours);
            setDigitPair(countdownMinute1, countdownMinute2, minutes);
            setDigitPair(countdownSecond1, countdownSecond2, seconds);
        } catch (Exception ignored) {}
    }

    /**
     * The toolbar close button and the system back key both log the same close event, with whether
     * buy was tapped, before leaving.
     */
    @Override
    public void onBackClicked(View v) {
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        finish();
    }

    @Override
    public void onBackPressed() {
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        super.onBackPressed();
    }

    /**
     * Card ids from both panels go to updateSkuSelection, and the resulting index is logged; a
     * card disabled by refreshPrices never delivers a click here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.vip_month1 || id == ViewIds.vip_year1 || id == ViewIds.vip_all1|| id == ViewIds.vip_month2 || id == ViewIds.vip_year2 || id == ViewIds.vip_all2) {
            updateSkuSelection(v.getId());
            Analytics.logSkuClick(selectedSkuIndex);
        } else if (id == ViewIds.vip_btn) {
            // The flag and time are set before the checks below, so a close event counts a buy tap
            // even if no purchase context was set.
            buyClicked = true;
            buyClickTime = System.currentTimeMillis();
            // Needs a selection; after the first refreshPrices this holds, because the year option
            // is chosen by default.
            if (billingManager != null && selectedSkuIndex != -1) {

                boolean isNewUser = launchCount >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0;
                if (isNewUser) {
                    // Hands BillingManager the option index, both source strings, the time since
                    // the page opened and the same "12h" or "first" label used in the analytics
                    // events.
                    billingManager.setPurchaseContext(
                            selectedSkuIndex, fromSource, sourceParam, Analytics.duration(openTime, buyClickTime), "12h"
                    );
                    Analytics.logBuyClick("12h",
                        fromSource, sourceParam);
                } else {
                    billingManager.setPurchaseContext(
                            selectedSkuIndex, fromSource, sourceParam, Analytics.duration(openTime, buyClickTime), "first"
                    );
                    Analytics.logBuyClick("first",
                        fromSource, sourceParam);
                }
            }
        } else if (id == ViewIds.privacy_policy) {
            // Starting the browser can throw, for example when no app can handle the view intent;
            // the exception is swallowed so the tap does nothing.
            try {
                Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example/privacy-policy"));
                startActivity(policyIntent);
            } catch (Exception ignored) {}
        } else if (id == ViewIds.user_agreement) {
            try {
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/terms-of-use/"));
                startActivity(termsIntent);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Disconnects billing, detaches animation listeners and cancels a running animation, then
     * unregisters vipListener so the singleton registry no longer holds this activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingManager != null) billingManager.disconnect();
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) arrowAnimation.cancelAnimation();
        }

            ListenerRegistry.getInstance().removeListener(vipListener);
    }

    /**
     * Message codes 1011 and 1012 both redraw the prices; all other codes are ignored.
     */
    @Override
    public void onEvent(MessageEvent message) {
        int what = message.code;
        if (what==1011) {
            refreshPrices();
        } else if (what==1012) {
            refreshPrices();
        }
    }

    /**
     * Does nothing once the activity is finishing. Every other tap shows the toast and logs the
     * restore event, but only taps more than 4000 ms after the last accepted one post a LoyalTask.
     */
    @Override
    public void onRightClicked(View v) {
        if (isFinishing()) return;

        Toast.makeText(this, StringResourceIds.toast_restore, Toast.LENGTH_SHORT).show();
        boolean isNewUser = launchCount >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0;
        if (isNewUser) {
            Analytics.logRestoreClick( "12h", fromSource);
        } else {
            Analytics.logRestoreClick("first", fromSource);
        }

        long currentTime = System.currentTimeMillis();
        // Example: an accepted tap at time t, a tap at t+3000 is skipped, and a tap at t+4500 is
        // accepted because the reference is still t.
        if (currentTime - lastRestoreClickTime > 4000) {
            lastRestoreClickTime = currentTime;
            App.instance.mainHandler.post(new LoyalTask(this,1));
        }
    }

}
