/*
 * Shows a subscription purchase screen with three plans (month, year, all) drawn twice, in two
 * blocks that use the same child view ids, so every price, enabled state and highlight is written
 * to both copies. initView binds the views, logs the page show, calls refreshPrices and starts the
 * countdown, and refreshPrices runs again whenever onEvent receives code 1011 or 1012. selectSku
 * keeps both blocks in the same highlight state and records selectedSkuIndex (0 month, 1 year, 2
 * all), which the buy click hands to billingHelper with the source and timing data. Analytics tags
 * read "12h" when newUserDays is at least 3 and getEditActivityShow2 is nonzero, otherwise
 * "first". onDestroy undoes the billing connection, the animation listeners and the registry
 * listener set up in initView.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import resources.ListenerRegistry;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import app.vip.BillingManager;
import app.vip.ClickDelegate;
import app.vip.LottieStopper;
import app.vip.NewUserTask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import analytics.Analytics;

import pricing.Navigator;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CurrencyFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import events.MessageEvent;

/**
 * Toolbar taps arrive at onBackClicked and onRightClicked; taps on the plan cards, buy button and
 * legal links all arrive at onClick.
 */
public class VipBillingActivityNewUser extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Plan cards are the click targets. refreshPrices disables a card while its price string is
     * empty, so that plan cannot be selected until a price arrives.
     */
    public View skuOneMonthCard;
    public  View skuOneYearCard;
    public  View skuOneAllCard;
    public  View skuTwoMonthCard;
    public  View skuTwoYearCard;
    public  View skuTwoAllCard;
    public View buyButton;
    public  TextView privacyPolicyView;
    public  TextView userAgreementView;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;

    /**
     * Views in the first plan block; the skuTwo fields below are looked up with the same ids
     * inside the second block and get the same values.
     */
    public TextView skuOneMonthPrice;
    public TextView skuOneYearPrice;
    public TextView skuOneAllPrice;
    public TextView skuOneMonthPriceOrigin;
    public TextView skuOneYearPriceOrigin;
    public TextView skuOneAllPriceWeekOrigin;
    public TextView skuOneMonthPriceWeek;
    public TextView skuOneYearPriceWeek;
    public TextView skuOneAllPriceWeek;
    public View skuOneMonthLoading;
    public View skuOneYearLoading;
    public View skuOneAllLoading;
    public View skuOneMonthBg;
    public View skuOneYearBg;
    public View skuOneAllBg;
    public View skuOneMonthSelect;
    public View skuOneYearSelect;
    public View skuOneAllSelect;
    public View skuOneMonthBgInner;
    public View skuOneYearBgInner;
    public View skuOneAllBgInner;

    public TextView skuTwoMonthPrice;
    public TextView skuTwoYearPrice;
    public TextView skuTwoAllPrice;
    public TextView skuTwoMonthPriceOrigin;
    public TextView skuTwoYearPriceOrigin;
    public TextView skuTwoAllPriceWeekOrigin;
    public TextView skuTwoMonthPriceWeek;
    public TextView skuTwoYearPriceWeek;
    public TextView skuTwoAllPriceWeek;
    public View skuTwoMonthLoading;
    public View skuTwoYearLoading;
    public View skuTwoAllLoading;
    public View skuTwoMonthBg;
    public View skuTwoYearBg;
    public View skuTwoAllBg;
    public View skuTwoMonthSelect;
    public View skuTwoYearSelect;
    public View skuTwoAllSelect;
    public View skuTwoMonthBgInner;
    public View skuTwoYearBgInner;
    public View skuTwoAllBgInner;

    /**
     * Created in initView and disconnected in onDestroy; the buy click only proceeds when it is
     * non-null.
     */
    public BillingManager billingHelper;
    /**
     * -1 means no plan chosen yet. refreshPrices then selects the year plan, and the buy click
     * does nothing while the value is -1.
     */
    public int selectedSkuIndex = -1;
    public static final int DEFAULT_INDEX = 0;
    public TextView skuOneYearTitle;
    public TextView skuOneYearTitleNum;
    public TextView skuOneYearWeek;
    public TextView skuOneMonthTitle;
    public TextView skuOneMonthTitleNum;
    public TextView skuOneMonthWeek;
    public TextView skuOneAllTitle;
    public TextView skuOneAllWeek;
    public TextView skuTwoYearTitle;
    public TextView skuTwoYearTitleNum;
    public TextView skuTwoYearWeek;
    public TextView skuTwoMonthTitle;
    public TextView skuTwoMonthTitleNum;
    public TextView skuTwoMonthWeek;
    public TextView skuTwoAllTitle;
    public TextView skuTwoAllWeek;

    /**
     * Set when initView runs; the buy click passes the time from here to the click to
     * Analytics.duration.
     */
    public long initTimeMillis;
    /**
     * A snapshot of getCreateFragmentShowTime2 taken once in initView. Later "12h"/"first" checks
     * use this snapshot, while getEditActivityShow2 is read fresh at each check.
     */
    public long newUserDays;

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing_newuser_v2;
    }

    @Override
    public final boolean isLightStatusBar() {
        return true;
    }

    @Override
    public final int getToolbarBackgroundColor() {
        return ColorRes.white;
    }

    @Override
    public final boolean g() {
        return true;
    }

    /**
     * Extras from the starting intent. sourceTag is replaced with "" when missing or empty;
     * fromSource keeps whatever getStringExtra returned.
     */
    public String fromSource = "";
    public String sourceTag = "";

    @Override
    public void initView(View v) {
        initNavigationBar();

        // Stores the current time as the new-user page show time only when the stored value is
        // still zero, so a later visit never overwrites the first recorded time.
        if (App.instance.userPrefs.getCreateFragmentShowTime2() >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0 && App.instance.userPrefs.getShowNewUserVipPageTime() == 0) {
            App.instance.userPrefs.setShowNewUserVipPageTime(System.currentTimeMillis());
        }

        // Read before any price or analytics branch below, because refreshPrices and the show
        // logging depend on it.
        newUserDays = App.instance.userPrefs.getCreateFragmentShowTime2();
        initTimeMillis = System.currentTimeMillis();

        // Must exist before the buy button can be used, since onClick checks it for null.
        billingHelper = new BillingManager(this);

        buyButton = v.findViewById(ViewIds.vip_btn);
        buyButtonText = v.findViewById(ViewIds.vip_btn_text);
        arrowAnimation = v.findViewById(ViewIds.arrow_animation);

        // Two containers share one set of child ids, so each lookup below is done once per
        // container to get separate view references.
        View skuOne = v.findViewById(ViewIds.vip_sku1);
        View skuTwo = v.findViewById(ViewIds.vip_sku2);

        skuOneMonthPrice = skuOne.findViewById(ViewIds.vip_month_price);
        skuOneYearPrice = skuOne.findViewById(ViewIds.vip_year_price);
        skuOneAllPrice = skuOne.findViewById(ViewIds.vip_all_price);
        skuOneMonthPriceOrigin = skuOne.findViewById(ViewIds.vip_month_price_origin);
        skuOneYearPriceOrigin = skuOne.findViewById(ViewIds.vip_year_price_origin);
        skuOneAllPriceWeekOrigin = skuOne.findViewById(ViewIds.vip_all_price_week_origin);

        // Sets the strike flag up front; setStrikeOptionalText sets it again when text arrives.
        // OR-ing the flag twice has no further effect.
        strikeThrough(skuOneMonthPriceOrigin);
        strikeThrough(skuOneYearPriceOrigin);
        strikeThrough(skuOneAllPriceWeekOrigin);

        skuOneMonthPriceWeek = skuOne.findViewById(ViewIds.vip_month_price_week);
        skuOneYearPriceWeek = skuOne.findViewById(ViewIds.vip_year_price_week);
        skuOneAllPriceWeek = skuOne.findViewById(ViewIds.vip_all_price_week);

        skuOneMonthBgInner = skuOne.findViewById(ViewIds.vip_month_bg_inner);
        skuOneYearBgInner = skuOne.findViewById(ViewIds.vip_year_bg_inner);
        skuOneAllBgInner = skuOne.findViewById(ViewIds.vip_all_bg_inner);

        skuOneMonthBg = skuOne.findViewById(ViewIds.vip_month_bg1);
        skuOneMonthSelect = skuOne.findViewById(ViewIds.vip_month_select);
        skuOneYearBg = skuOne.findViewById(ViewIds.vip_year_bg1);
        skuOneYearSelect = skuOne.findViewById(ViewIds.vip_year_select);
        skuOneAllBg = skuOne.findViewById(ViewIds.vip_all_bg1);
        skuOneAllSelect = skuOne.findViewById(ViewIds.vip_all_select);

        skuOneMonthCard = skuOne.findViewById(ViewIds.vip_month1);
        skuOneYearCard = skuOne.findViewById(ViewIds.vip_year1);
        skuOneAllCard = skuOne.findViewById(ViewIds.vip_all1);

        skuOneYearTitle = skuOne.findViewById(ViewIds.vip_year_title);
        skuOneYearTitleNum = skuOne.findViewById(ViewIds.vip_year_title_num);
        skuOneYearWeek = skuOne.findViewById(ViewIds.vip_year_week);

        skuOneMonthTitle = skuOne.findViewById(ViewIds.vip_month_title);
        skuOneMonthTitleNum = skuOne.findViewById(ViewIds.vip_month_title_num);
        skuOneMonthWeek = skuOne.findViewById(ViewIds.vip_month_week);

        skuOneAllTitle = skuOne.findViewById(ViewIds.vip_all_title);
        skuOneAllWeek = skuOne.findViewById(ViewIds.vip_all_week);

        skuOneMonthLoading = skuOne.findViewById(ViewIds.vip_month_loading1);
        skuOneYearLoading = skuOne.findViewById(ViewIds.vip_year_loading1);
        skuOneAllLoading = skuOne.findViewById(ViewIds.vip_all_loading1);

        skuTwoMonthPrice = skuTwo.findViewById(ViewIds.vip_month_price);
        skuTwoYearPrice = skuTwo.findViewById(ViewIds.vip_year_price);
        skuTwoAllPrice = skuTwo.findViewById(ViewIds.vip_all_price);
        skuTwoMonthPriceOrigin = skuTwo.findViewById(ViewIds.vip_month_price_origin);
        skuTwoYearPriceOrigin = skuTwo.findViewById(ViewIds.vip_year_price_origin);
        skuTwoAllPriceWeekOrigin = skuTwo.findViewById(ViewIds.vip_all_price_week_origin);

        strikeThrough(skuTwoMonthPriceOrigin);
        strikeThrough(skuTwoYearPriceOrigin);
        strikeThrough(skuTwoAllPriceWeekOrigin);

        skuTwoMonthPriceWeek = skuTwo.findViewById(ViewIds.vip_month_price_week);
        skuTwoYearPriceWeek = skuTwo.findViewById(ViewIds.vip_year_price_week);
        skuTwoAllPriceWeek = skuTwo.findViewById(ViewIds.vip_all_price_week);

        skuTwoMonthBgInner = skuTwo.findViewById(ViewIds.vip_month_bg_inner);
        skuTwoYearBgInner = skuTwo.findViewById(ViewIds.vip_year_bg_inner);
        skuTwoAllBgInner = skuTwo.findViewById(ViewIds.vip_all_bg_inner);

        skuTwoMonthBg = skuTwo.findViewById(ViewIds.vip_month_bg1);
        skuTwoMonthSelect = skuTwo.findViewById(ViewIds.vip_month_select);
        skuTwoYearBg = skuTwo.findViewById(ViewIds.vip_year_bg1);
        skuTwoYearSelect = skuTwo.findViewById(ViewIds.vip_year_select);
        skuTwoAllBg = skuTwo.findViewById(ViewIds.vip_all_bg1);
        skuTwoAllSelect = skuTwo.findViewById(ViewIds.vip_all_select);

        skuTwoMonthCard = skuTwo.findViewById(ViewIds.vip_month1);
        skuTwoYearCard = skuTwo.findViewById(ViewIds.vip_year1);
        skuTwoAllCard = skuTwo.findViewById(ViewIds.vip_all1);

        skuTwoYearTitle = skuTwo.findViewById(ViewIds.vip_year_title);
        skuTwoYearTitleNum = skuTwo.findViewById(ViewIds.vip_year_title_num);
        skuTwoYearWeek = skuTwo.findViewById(ViewIds.vip_year_week);

        skuTwoMonthTitle = skuTwo.findViewById(ViewIds.vip_month_title);
        skuTwoMonthTitleNum = skuTwo.findViewById(ViewIds.vip_month_title_num);
        skuTwoMonthWeek = skuTwo.findViewById(ViewIds.vip_month_week);

        skuTwoAllTitle = skuTwo.findViewById(ViewIds.vip_all_title);
        skuTwoAllWeek = skuTwo.findViewById(ViewIds.vip_all_week);

        skuTwoMonthLoading = skuTwo.findViewById(ViewIds.vip_month_loading1);
        skuTwoYearLoading = skuTwo.findViewById(ViewIds.vip_year_loading1);
        skuTwoAllLoading = skuTwo.findViewById(ViewIds.vip_all_loading1);

        // The activity is the single listener for the buy button and all six cards; onClick tells
        // them apart by view id.
        buyButton.setOnClickListener(this);
        skuOneMonthCard.setOnClickListener(this);
        skuOneYearCard.setOnClickListener(this);
        skuOneAllCard.setOnClickListener(this);
        skuTwoMonthCard.setOnClickListener(this);
        skuTwoYearCard.setOnClickListener(this);
        skuTwoAllCard.setOnClickListener(this);

        // Adds a LottieStopper as the composition-loaded listener; onDestroy removes all such
        // listeners from the view.
        arrowAnimation.addLottieOnCompositionLoadedListener(new LottieStopper(this, 1));

        Analytics.onBillingPageCreated();

        // A missing "source" extra becomes "", so the label reads like "wel&" rather than
        // "wel&null" when concatenated below.
        fromSource = getIntent().getStringExtra("from");
        sourceTag = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = "";
        }

        // Same rule as elsewhere: 3 or more for newUserDays plus a nonzero getEditActivityShow2
        // gives "12h", anything else gives "first".
        if (newUserDays >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
            Analytics.logBillingShow("12h", fromSource, fromSource + "&" + sourceTag);
        } else {
            Analytics.logBillingShow("first", fromSource, fromSource + "&" + sourceTag);
        }

        // The right toolbar button becomes the restore button; its taps go to onRightClicked
        // through the listener set below.
        ToolbarView toolbarView = v.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarLayoutBackGround(ColorRes.transparent);
        toolbarView.setToolbarLeftResources(DrawableIds.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);

        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, DrawableIds.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(DimenRes.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(StringResourceIds.vip_btn_restore));

        toolbarView.setOnToolbarClickListener(this);

        // Sizes the placeholder view to the status bar height so content starts below the status
        // bar.
        View statusbarHolder = v.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
        layoutParams.height = QrCodeUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams);

        // Fills the price views and, with no plan chosen yet, selects the year plan and sets the
        // buy button state.
        refreshPrices();

        // Posts a NewUserTask with argument 0 to the main handler, so it runs after initView
        // returns; onRightClicked posts one with argument 1.
        App.instance.mainHandler.post(new NewUserTask(this, 0));

        // These digit views are found on the whole activity rather than inside v; updateCountdown
        // does nothing while hourTens is null.
        hourTens = findViewById(ViewIds.vip_hour1);
        hourUnits = findViewById(ViewIds.vip_hour2);
        minuteTens = findViewById(ViewIds.vip_minute1);
        minuteUnits = findViewById(ViewIds.vip_minute2);
        secondTens = findViewById(ViewIds.vip_second1);
        secondUnits = findViewById(ViewIds.vip_second2);

        // the offer countdown ends four hours after the stored first time
        countdownEndMillis = App.instance.userPrefs.getFirstTime() + 4 * 60 * 60 * 1000L;
        // salesListener is a field initializer, so it already exists when initView runs; onDestroy
        // removes it from the same registry.
        ListenerRegistry.getInstance().addListener(salesListener);
        // Draws the countdown digits once for the current time.
        updateCountdown();

        privacyPolicyView = v.findViewById(ViewIds.privacy_policy);
        userAgreementView = v.findViewById(ViewIds.user_agreement);

        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        // The same recommendation label id exists in both blocks, so each block's label is looked
        // up and set separately.
        TextView recommend1 = skuOne.findViewById(ViewIds.vip_recommend_58);
        TextView recommend2 = skuTwo.findViewById(ViewIds.vip_recommend_58);

        recommend1.setText(StringResourceIds.vip_popluar);
        recommend2.setText(StringResourceIds.vip_popluar);

    }

    /**
     * Takes a card view id (vip_month1, vip_year1 or vip_all1), not an index. Any other id resets
     * all six cards to the unselected look and leaves selectedSkuIndex unchanged. Returns early if
     * the first block's price views were never bound, such as before initView.
     */
    public final void selectSku(int selected) {
        if (skuOneMonthPrice == null || skuOneYearPrice == null || skuOneAllPrice == null) {
            return;
        }

        // Clears every selection marker in both blocks first, so only the branch below turns one
        // pair back on.
        skuOneMonthSelect.setVisibility(View.GONE);
        skuOneYearSelect.setVisibility(View.GONE);
        skuOneAllSelect.setVisibility(View.GONE);
        skuTwoMonthSelect.setVisibility(View.GONE);
        skuTwoYearSelect.setVisibility(View.GONE);
        skuTwoAllSelect.setVisibility(View.GONE);

        // Puts every price, weekly price, title and week label in the unselected color before the
        // chosen plan is recolored.
        setTextColorForViews(ColorRes.color_99041e54,
                this.skuOneMonthPrice, this.skuOneYearPrice, this.skuOneAllPrice,
                this.skuTwoMonthPrice, this.skuTwoYearPrice, this.skuTwoAllPrice,
                this.skuOneMonthPriceWeek, this.skuOneYearPriceWeek, this.skuOneAllPriceWeek,
                this.skuTwoMonthPriceWeek, this.skuTwoYearPriceWeek, this.skuTwoAllPriceWeek,
                this.skuOneYearTitle, this.skuOneYearTitleNum, this.skuOneYearWeek,
                this.skuOneMonthTitle, this.skuOneMonthTitleNum, this.skuOneMonthWeek,
                this.skuOneAllTitle, this.skuOneAllWeek,
                this.skuTwoYearTitle, this.skuTwoYearTitleNum, this.skuTwoYearWeek,
                this.skuTwoMonthTitle, this.skuTwoMonthTitleNum, this.skuTwoMonthWeek,
                this.skuTwoAllTitle, this.skuTwoAllWeek
        );

        // Resets the outer background of every card in both blocks to the same color; the selected
        // card differs only in its inner background.
        skuOneMonthBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        skuOneYearBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        skuOneAllBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        skuTwoMonthBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        skuTwoYearBg.setBackgroundColor(Color.parseColor("#FFFBEC"));
        skuTwoAllBg.setBackgroundColor(Color.parseColor("#FFFBEC"));

        skuOneMonthBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);
        skuOneYearBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);
        skuOneAllBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);

        skuTwoMonthBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);
        skuTwoYearBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);
        skuTwoAllBgInner.setBackgroundResource(DrawableIds.shape_guide_new_user_4h_sku_bg2);

        // Selects the month plan in both blocks at once and stores index 0, the value passed to
        // setPurchaseContext and logSkuClick.
        if (selected == ViewIds.vip_month1) {
            skuOneMonthSelect.setVisibility(View.VISIBLE);
            skuTwoMonthSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 0;

            skuOneMonthPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            skuTwoMonthPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            skuOneMonthBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            skuTwoMonthBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54,
                    this.skuOneMonthPrice, this.skuTwoMonthPrice,
                    this.skuOneMonthTitle, this.skuOneMonthTitleNum, this.skuOneMonthWeek,
                    this.skuTwoMonthTitle, this.skuTwoMonthTitleNum, this.skuTwoMonthWeek
            );

        } else if (selected == ViewIds.vip_year1) {
            skuOneYearSelect.setVisibility(View.VISIBLE);
            skuTwoYearSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 1;

            skuOneYearPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            skuTwoYearPriceWeek.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            skuOneYearBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            skuTwoYearBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54,
                    this.skuOneYearPrice, this.skuTwoYearPrice,
                    this.skuOneYearTitle, this.skuOneYearTitleNum, this.skuOneYearWeek,
                    this.skuTwoYearTitle, this.skuTwoYearTitleNum, this.skuTwoYearWeek);

        } else if (selected == ViewIds.vip_all1) {
            skuOneAllSelect.setVisibility(View.VISIBLE);
            skuTwoAllSelect.setVisibility(View.VISIBLE);
            selectedSkuIndex = 2;

            skuOneAllPrice.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));
            skuTwoAllPrice.setTextColor(ContextCompat.getColor(App.instance, ColorRes.pick_color_ffac15));

            skuOneAllBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);
            skuTwoAllBgInner.setBackgroundResource(DrawableIds.shape_guide_white_r16);

            setTextColorForViews(ColorRes.color_041e54,
                    this.skuOneAllPriceWeek, this.skuTwoAllPriceWeek, this.skuOneAllTitle,  this.skuOneAllWeek,
                    this.skuTwoAllTitle, this.skuTwoAllWeek
            );
        }
    }

    /**
     * Resolves the color once and applies it to each given view, skipping null entries so
     * half-bound layouts do not throw.
     */
    public static void setTextColorForViews(int colorId, TextView... views) {
        int color = ContextCompat.getColor(App.instance, colorId);
        for (TextView textView : views) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Rebuilds the three plan columns from the price strings returned by Navigator.r(0), r(1) and
     * r(2); an empty string puts that column into its loading state. It then makes sure a plan is
     * selected, sets the buy button from isUserEligible and logs the price show if not yet logged.
     */
    public final void refreshPrices() {
        // Missing month price: show the spinner, hide the price and struck price, and disable both
        // month cards.
        if (TextUtils.isEmpty(Navigator.r(0))) {
            skuOneMonthLoading.setVisibility(View.VISIBLE);
            skuTwoMonthLoading.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the price's layout space so the card does not change size while
            // loading; the struck price uses GONE and collapses.
            skuOneMonthPrice.setVisibility(View.INVISIBLE);
            skuTwoMonthPrice.setVisibility(View.INVISIBLE);

            skuOneMonthPriceOrigin.setVisibility(View.GONE);
            skuTwoMonthPriceOrigin.setVisibility(View.GONE);

            this.skuOneMonthCard.setEnabled(false);
            this.skuTwoMonthCard.setEnabled(false);
        } else {
            skuOneMonthLoading.setVisibility(View.GONE);
            skuTwoMonthLoading.setVisibility(View.GONE);

            skuOneMonthPrice.setVisibility(View.VISIBLE);
            skuTwoMonthPrice.setVisibility(View.VISIBLE);

            this.skuOneMonthCard.setEnabled(true);
            this.skuTwoMonthCard.setEnabled(true);

            String str = Navigator.r(0);
            skuOneMonthPrice.setText(str);
            skuTwoMonthPrice.setText(str);

            // A second price string from Navigator.r, shown struck through; setStrikeOptionalText
            // hides the view when this string is empty.
            String max8Price = Navigator.r(21);
            setStrikeOptionalText(skuOneMonthPriceOrigin, max8Price);
            setStrikeOptionalText(skuTwoMonthPriceOrigin, max8Price);

            String currencySymbol = App.instance.userPrefs.getMonthPriceSymbol2();

            // prices are kept in micros; a month is shown as four weeks
            long weekPrice;
            // Picks the stored price source by the same "12h" rule used for analytics, so the
            // weekly figure matches the tag being logged.
            if (newUserDays >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
                weekPrice = App.instance.userPrefs.getMonth8weeksPriceMicro() / 4;
            } else {
                weekPrice = App.instance.userPrefs.getMonthPriceUp10000002() / 4;
            }

            // A zero result, such as when no stored price exists, leaves the weekly text blank
            // instead of showing a formatted zero.
            if (weekPrice != 0) {
                double price = weekPrice * 1.0 / 1000000;
                String str1 = CurrencyFormatter.formatCurrency(currencySymbol, price);
                skuOneMonthPriceWeek.setText(str1);
                skuTwoMonthPriceWeek.setText(str1);
            } else {
                skuOneMonthPriceWeek.setText("");
                skuTwoMonthPriceWeek.setText("");
            }
        }

        if (TextUtils.isEmpty(Navigator.r(1))) {
            skuOneYearLoading.setVisibility(View.VISIBLE);
            skuTwoYearLoading.setVisibility(View.VISIBLE);

            skuOneYearPrice.setVisibility(View.INVISIBLE);
            skuTwoYearPrice.setVisibility(View.INVISIBLE);

            skuOneYearPriceOrigin.setVisibility(View.GONE);
            skuTwoYearPriceOrigin.setVisibility(View.GONE);

            // Unlike the month column, the year column also hides its weekly price while loading
            // and shows it again below.
            skuOneYearPriceWeek.setVisibility(View.INVISIBLE);
            skuTwoYearPriceWeek.setVisibility(View.INVISIBLE);

            this.skuOneYearCard.setEnabled(false);
            this.skuTwoYearCard.setEnabled(false);
        } else {
            skuOneYearLoading.setVisibility(View.GONE);
            skuTwoYearLoading.setVisibility(View.GONE);

            skuOneYearPrice.setVisibility(View.VISIBLE);
            skuTwoYearPrice.setVisibility(View.VISIBLE);

            skuOneYearPriceWeek.setVisibility(View.VISIBLE);
            skuTwoYearPriceWeek.setVisibility(View.VISIBLE);

            this.skuOneYearCard.setEnabled(true);
            this.skuTwoYearCard.setEnabled(true);

            String str = Navigator.r(1);
            skuOneYearPrice.setText(str);
            skuTwoYearPrice.setText(str);

            String max8Price = Navigator.r(22);
            setStrikeOptionalText(skuOneYearPriceOrigin, max8Price);
            setStrikeOptionalText(skuTwoYearPriceOrigin, max8Price);

            String currencySymbol = App.instance.userPrefs.getYearlyPriceUpSymbol();
            // Example: 29,990,000 micros / 52 = 576,730 after integer division, shown as 0.57673
            // before formatting.
            long weekPrice;
            if (newUserDays >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
                weekPrice = App.instance.userPrefs.getYear8weeksPriceMicro() / 52;
            } else {
                weekPrice = App.instance.userPrefs.getYearlyPriceUpMicros() / 52;
            }

            if (weekPrice != 0) {
                double price = weekPrice * 1.0 / 1000000;
                String str1 = CurrencyFormatter.formatCurrency(currencySymbol, price);
                skuOneYearPriceWeek.setText(str1);
                skuTwoYearPriceWeek.setText(str1);
            } else {
                skuOneYearPriceWeek.setText("");
                skuTwoYearPriceWeek.setText("");
            }
        }

        if (TextUtils.isEmpty(Navigator.r(2))) {
            skuOneAllLoading.setVisibility(View.VISIBLE);
            skuTwoAllLoading.setVisibility(View.VISIBLE);

            skuOneAllPrice.setVisibility(View.INVISIBLE);
            skuTwoAllPrice.setVisibility(View.INVISIBLE);

            skuOneAllPriceWeekOrigin.setVisibility(View.GONE);
            skuTwoAllPriceWeekOrigin.setVisibility(View.GONE);

            this.skuOneAllCard.setEnabled(false);
            this.skuTwoAllCard.setEnabled(false);
        } else {
            skuOneAllLoading.setVisibility(View.GONE);
            skuTwoAllLoading.setVisibility(View.GONE);

            skuOneAllPrice.setVisibility(View.VISIBLE);
            skuTwoAllPrice.setVisibility(View.VISIBLE);

            this.skuOneAllCard.setEnabled(true);
            this.skuTwoAllCard.setEnabled(true);

            String str = Navigator.r(2);
            skuOneAllPrice.setText(str);
            skuTwoAllPrice.setText(str);

            String max8Price = Navigator.r(23);
            setStrikeOptionalText(skuOneAllPriceWeekOrigin, max8Price);
            setStrikeOptionalText(skuTwoAllPriceWeekOrigin, max8Price);

            // The all plan has no weekly split, so its weekly line shows the same string as its
            // main price.
            skuOneAllPriceWeek.setText(str);
            skuTwoAllPriceWeek.setText(str);
        }

        // Selects the year plan only on the first refresh that finds nothing selected, so a later
        // price refresh keeps the user's choice.
        if (selectedSkuIndex == -1) {
            selectSku(ViewIds.vip_year1);
        }

        // When isUserEligible returns true the button shows the already-bought text and is
        // disabled; otherwise it is enabled again, so this state follows every refresh.
        if (App.instance.isUserEligible()) {
            buyButtonText.setText(StringResourceIds.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(StringResourceIds.vip_btn_buy);
            buyButton.setEnabled(true);
        }

        // Keeps calling logBillingShowWithPrice on each refresh until it returns true, after which
        // it is not called again. The tag here is "first" only when fromSource equals "wel", a
        // different rule from the day check used elsewhere.
        if (!reportedShow) {
            reportedShow = Analytics.logBillingShowWithPrice(fromSource.equals("wel") ? "first" : "12h", fromSource, sourceTag);
        }
    }

    /**
     * ORs in the strike-through and anti-alias flags, keeping any paint flags already set.
     */
    public static void strikeThrough(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Null or empty text hides the view with GONE; otherwise it sets the text, shows the view and
     * reapplies the strike flag.
     */
    public static void setStrikeOptionalText(TextView tv, String text) {
        if (tv == null) return;
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            strikeThrough(tv);
        }
    }

    /**
     * Set on a buy tap and reported with the close event, whether or not a purchase followed.
     */
    public boolean buyClicked = false;

    /**
     * The toolbar close icon and the system back key both log the same close event before leaving.
     */
    @Override
    public void onBackClicked(View toolbar) {
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        finish();
    }

    @Override
    public void onBackPressed()  {
        Analytics.logBillingClose("75off", fromSource, null, buyClicked);
        super.onBackPressed();
    }
    /**
     * Becomes true once logBillingShowWithPrice returns true; refreshPrices checks it so the event
     * is not logged again.
     */
    public boolean reportedShow = false;

    public long buyClickMillis;

    /**
     * Dispatches on view id. Because both blocks use the same card ids, a tap on either block's
     * card selects that plan in both.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.vip_month1 || id == ViewIds.vip_year1 || id == ViewIds.vip_all1) {
            selectSku(v.getId());
            // Logs the index that selectSku just stored.
            Analytics.logSkuClick(selectedSkuIndex);
        } else if (id == ViewIds.vip_btn) {
            // Records the tap even when nothing else happens below, so the close event can report
            // it.
            buyClicked = true;
            buyClickMillis = System.currentTimeMillis();
            // Both conditions must hold: a billing helper and a chosen plan. The elapsed time
            // passed on runs from initView to this tap.
            if (billingHelper != null && selectedSkuIndex != -1) {
                if (newUserDays >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
                    billingHelper.setPurchaseContext(selectedSkuIndex, fromSource, sourceTag, Analytics.duration(initTimeMillis, buyClickMillis), "12h");
                    Analytics.logBuyClick("12h", fromSource, sourceTag);
                } else {
                    billingHelper.setPurchaseContext(selectedSkuIndex, fromSource, sourceTag, Analytics.duration(initTimeMillis, buyClickMillis), "first");
                    Analytics.logBuyClick("first", fromSource, sourceTag);
                }
            }
        } else if (id == ViewIds.privacy_policy) {
            // Any exception from startActivity, such as when no app can handle the view intent, is
            // caught and ignored, so the screen stays open.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://company.example/privacy-policy")));
            } catch (Exception e) {
            }
        } else if (id == ViewIds.user_agreement) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.company.example/terms-of-use/")));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases what initView set up: the billing connection, the animation listeners and any
     * running animation, and the registry listener.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.disconnect();
        }

        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
        ListenerRegistry.getInstance().removeListener(salesListener);
    }

    /**
     * Only codes 1011 and 1012 refresh the prices; all other events are ignored.
     */
    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == 1011
                || event.code == 1012) {
            refreshPrices();
        }
    }

    /**
     * Starts at 0, so the first restore tap always passes the four-second check.
     */
    public long lastRestoreClickMillis;

    /**
     * The toast and analytics run on every tap; only posting the restore task is throttled.
     */
    @Override
    public void onRightClicked(View toolbar) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, StringResourceIds.toast_restore, Toast.LENGTH_SHORT).show();

        if (newUserDays >= 3 && App.instance.userPrefs.getEditActivityShow2() != 0) {
            Analytics.logRestoreClick("12h", fromSource);
        } else {
            Analytics.logRestoreClick("first", fromSource);
        }

        // ignore restore taps within four seconds of the previous one
        long now = System.currentTimeMillis();
        // Example: taps at t and t+3000 ms post one task; a third tap at t+4500 ms, 1500 ms after
        // the second, is also skipped, because a skipped tap does not update the stored time.
        if (now - lastRestoreClickMillis <= 4000) {
            return;
        }
        lastRestoreClickMillis = now;
        App.instance.mainHandler.post(new NewUserTask(this, 1));
    }

    /**
     * Created with the activity, so it is non-null when initView registers it and when onDestroy
     * removes it.
     */
    public final ClickDelegate salesListener = new ClickDelegate(0, this);

    /**
     * Set in initView to the stored first time plus four hours; updateCountdown compares the
     * current time to it.
     */
    public long countdownEndMillis;
    public TextView hourTens;
    public TextView hourUnits;
    public TextView minuteTens;
    public TextView minuteUnits;
    public TextView secondTens;
    public TextView secondUnits;


    /**
     * Writes the last two decimal digits of the value. Example: 12 gives "1" and "2", and 123
     * gives "2" and "3".
     */
    public static void setCountdownDigits(TextView tensView, TextView unitsView, long value2) {
        if (tensView != null && unitsView != null) {
            tensView.setText("" + (value2 / 10 % 10));
            unitsView.setText("" + (value2 % 10));
        }
    }

    /**
     * Converts the remaining time to hours, minutes and seconds and writes each as two digits; any
     * exception is swallowed and the digits keep their previous text.
     */
    public final void updateCountdown() {
        if (hourTens == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            long delta = countdownEndMillis - now;
            // More than 12 hours left shows 12:00:00. With an end four hours after the first time,
            // this happens only when that first time is more than 8 hours ahead of the clock.
            if (delta > 12 * 60 * 60 * 1000L) {
                setCountdownDigits(hourTens, hourUnits, 12);
                setCountdownDigits(minuteTens, minuteUnits, 0);
                setCountdownDigits(secondTens, secondUnits, 0);
                return;
            } else if (delta < 0) {
                setCountdownDigits(hourTens, hourUnits, 0);
                setCountdownDigits(minuteTens, minuteUnits, 0);
                setCountdownDigits(secondTens, secondUnits, 0);
            } else {
                // Example: 3,723,500 ms gives 3723 s, which is 1 hour, 2 minutes and 3 seconds and
                // is shown as 01:02:03.
                delta /= 1000;
                long sec = delta % 60;
                long minute = (delta / 60) % 60;
                // Here delta is at most 12 hours, so the hour value stays between 0 and 12 and
                // fits in two digits.
                long hour = (delta / 3600) % 60;
                setCountdownDigits(hourTens, hourUnits, hour);
                setCountdownDigits(minuteTens, minuteUnits, minute);
                setCountdownDigits(secondTens, secondUnits, sec);
            }
        } catch (Exception e) {

        }
    }
}
