/*
 * Shows a subscription purchase screen with three plans (month, year and lifetime "all"), each
 * drawn in two parallel card layouts that are always styled and priced together. initView binds
 * the views, reads the intent extras, builds the feature banner and the countdown, then calls
 * refreshSkuViews, which fills prices from PriceStore and the app settings and selects the year
 * plan by default. Tapping a card runs selectSku, which maps the plan and sourceName ("new",
 * "five" or anything else) to a product index in selectedSkuIndex. The buy button hands that index
 * to BillingManager.purchase. Price update events re-run refreshSkuViews, the toolbar's right
 * button triggers a throttled restore, and back press shows an exit dialog once before closing.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import ao.ViewListPagerAdapter;

import bm.PriceStore;

import co.ActivityCallback;
import co.AnimationListener;
import co.BillingManager;
import co.PriceRefreshRunnable;
import co.RestoreRunnable;

import ae.LayoutRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.AnalyticsHolder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.BillingView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DisplayUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ExitDialogHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PriceFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import sm.SettingProperty;

import jo.AppSettings;

import so.EventMessage;

import zn.ListenerRegistry;
import zn.R;

/**
 * Acts as the click listener for the plan cards and the buy button, the toolbar listener, the
 * BillingView whose startBilling begins a purchase, and the listener for the exit dialog.
 */
public class VIpBlackFiveBillingActivity extends BaseActivity implements View.OnClickListener, ToolbarView.OnToolbarClick, BillingView, CustomDialog.OnDismissListener {
    /**
     * Kept as a field, unlike the second layout, because the LayoutRunnable posted in initView's
     * default branch receives it.
     */
    public View skuOneLayout;
    /**
     * Per plan, "Price" holds the per-week text, "RealPrice" the charged price and "OldPrice" the
     * struck-through comparison price; "One" and "Two" are the same plan in the two layouts.
     */
    public TextView skuOneMonthPrice, skuOneMonthRealPrice, skuOneYearPrice, skuOneYearRealPrice, skuOneAllPrice, skuOneAllRealPrice;
    public TextView skuTwoMonthPrice, skuTwoMonthRealPrice, skuTwoYearPrice, skuTwoYearRealPrice, skuTwoAllPrice, skuTwoAllRealPrice;
    /**
     * Loading placeholders that refreshSkuViews shows while a plan's price string is empty.
     */
    public View skuTwoMonthLoading, skuTwoYearLoading, skuTwoAllLoading;
    public View skuOneMonthLoading, skuOneYearLoading, skuOneAllLoading;

    public View skuOneMonth, skuOneYear, skuOneAll;
    public View skuTwoMonth, skuTwoYear, skuTwoAll;
    public TextView skuOneYearTitleTop, skuTwoYearTitleTop;

    /**
     * selectSku swaps the Bg1 background between the normal and the selected drawable.
     */
    public View skuOneMonthBg1, skuOneYearBg1, skuOneAllBg1;
    public View skuTwoMonthBg1, skuTwoYearBg1, skuTwoAllBg1;

    /**
     * Bg2 is visible on every unselected card and hidden on the selected one.
     */
    public View skuOneMonthBg2, skuOneYearBg2, skuOneAllBg2;
    public View skuTwoMonthBg2, skuTwoYearBg2, skuTwoAllBg2;

    /**
     * Selection marks; only the chosen plan's pair is visible after selectSku.
     */
    public View skuOneMonthSelect, skuOneYearSelect, skuOneAllSelect;
    public View skuTwoMonthSelect, skuTwoYearSelect, skuTwoAllSelect;

    public View vipButton;
    public TextView vipButtonText;

    public TextView skuOneMonthTitle, skuOneYearTitle, skuOneAllTitle;
    public TextView skuTwoMonthTitle, skuTwoYearTitle, skuTwoAllTitle;
    public TextView vipTimeText;
    public View vipTimeGroup;
    public View bottomLayout, bottomGroup;
    public LottieAnimationView arrowAnimation;

    /**
     * Created at the start of initView and released in onDestroy; onClick and startBilling skip
     * the purchase while it is null.
     */
    public BillingManager billingHelper;

    public TextView skuOneMonthOldPrice, skuTwoMonthOldPrice;
    public TextView skuOneYearOldPrice, skuTwoYearOldPrice;
    public TextView skuOneAllOldPrice, skuTwoAllOldPrice;
    /**
     * -1 means no plan is chosen yet: the buy button does nothing and refreshSkuViews picks the
     * year plan. Otherwise it holds the index selectSku derived, which goes straight to purchase.
     */
    public int selectedSkuIndex = -1;
    /**
     * Time of the last restore that actually ran, in epoch ms; starts at 0, so the first tap
     * always passes the 4000 ms check.
     */
    public long lastRestoreClickTime;
    /**
     * Comes from the "type" extra and is never null after initView. "new", "five" or any other
     * value selects the banner, countdown, prices and product indices; "" also lets back close at
     * once.
     */
    public String sourceName;
    /**
     * Comes from the "from" extra with no default, so it may be null; it goes to purchase and the
     * show event.
     */
    public String entryFrom = "";
    public String vipSource = "";
    /**
     * Appended to analytics event names; for example, "vip_show" also logs as "vip_show_bf".
     */
    public final String eventSuffix = "_bf";

    /**
     * Set after the first back action, so a second back closes the screen instead of showing the
     * exit dialog again.
     */
    public boolean backHandled;

    @Override
    public void initView(View rootView) {
        billingHelper = new BillingManager(this);
        vipButton = rootView.findViewById(R.id.vip_btn);
        vipButtonText = rootView.findViewById(R.id.vip_btn_text);
        arrowAnimation = rootView.findViewById(R.id.arrow_animation);

        vipTimeText = rootView.findViewById(R.id.vip_time_text);

        vipTimeGroup = rootView.findViewById(R.id.vip_time_group);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        bottomGroup = rootView.findViewById(R.id.bottom_group);
        skuOneLayout = rootView.findViewById(R.id.vip_sku1);
        // Both card layouts reuse the same child ids, so every lookup is scoped to its container;
        // a lookup through the activity would only reach the first match.
        View skuTwoLayout = rootView.findViewById(R.id.vip_sku2);
        skuOneMonthPrice = skuOneLayout.findViewById(R.id.vip_month_price1);
        skuOneMonthRealPrice = skuOneLayout.findViewById(R.id.vip_month_realprice1);
        skuOneMonthOldPrice = skuOneLayout.findViewById(R.id.vip_month_oldprice1);
        skuOneYearPrice = skuOneLayout.findViewById(R.id.vip_year_price1);
        skuOneYearRealPrice = skuOneLayout.findViewById(R.id.vip_year_realprice1);
        skuOneYearOldPrice = skuOneLayout.findViewById(R.id.vip_year_oldprice1);
        skuOneAllPrice = skuOneLayout.findViewById(R.id.vip_all_price1);
        skuOneAllRealPrice = skuOneLayout.findViewById(R.id.vip_all_realprice1);
        skuOneAllOldPrice = skuOneLayout.findViewById(R.id.vip_all_oldprice1);

        skuOneMonthTitle = skuOneLayout.findViewById(R.id.vip_month_title1);
        skuOneMonthBg1 = skuOneLayout.findViewById(R.id.vip_month_bg1);
        skuOneMonthBg2 = skuOneLayout.findViewById(R.id.vip_month_bg2);
        skuOneMonthSelect = skuOneLayout.findViewById(R.id.vip_month_select);

        skuOneYearTitle = skuOneLayout.findViewById(R.id.vip_year_title1);
        skuOneYearBg1 = skuOneLayout.findViewById(R.id.vip_year_bg1);
        skuOneYearBg2 = skuOneLayout.findViewById(R.id.vip_year_bg2);
        skuOneYearSelect = skuOneLayout.findViewById(R.id.vip_year_select);

        skuOneAllTitle = skuOneLayout.findViewById(R.id.vip_all_title1);
        skuOneAllBg1 = skuOneLayout.findViewById(R.id.vip_all_bg1);
        skuOneAllBg2 = skuOneLayout.findViewById(R.id.vip_all_bg2);
        skuOneAllSelect = skuOneLayout.findViewById(R.id.vip_all_select);

        skuOneYearTitleTop = skuOneLayout.findViewById(R.id.vip_year_title_top1);

        skuOneMonth = skuOneLayout.findViewById(R.id.vip_month1);
        skuOneYear = skuOneLayout.findViewById(R.id.vip_year1);
        skuOneAll = skuOneLayout.findViewById(R.id.vip_all1);

        this.skuOneMonthLoading = skuOneLayout.findViewById(R.id.vip_month_loading1);
        this.skuOneYearLoading = skuOneLayout.findViewById(R.id.vip_year_loading1);
        this.skuOneAllLoading = skuOneLayout.findViewById(R.id.vip_all_loading1);

        // Same ids as the first layout, resolved inside the second container.
        skuTwoMonthPrice = skuTwoLayout.findViewById(R.id.vip_month_price1);
        skuTwoMonthRealPrice = skuTwoLayout.findViewById(R.id.vip_month_realprice1);
        this.skuTwoMonthOldPrice = skuTwoLayout.findViewById(R.id.vip_month_oldprice1);
        skuTwoYearPrice = skuTwoLayout.findViewById(R.id.vip_year_price1);
        skuTwoYearRealPrice = skuTwoLayout.findViewById(R.id.vip_year_realprice1);
        this.skuTwoYearOldPrice = skuTwoLayout.findViewById(R.id.vip_year_oldprice1);
        skuTwoAllPrice = skuTwoLayout.findViewById(R.id.vip_all_price1);
        skuTwoAllRealPrice = skuTwoLayout.findViewById(R.id.vip_all_realprice1);
        this.skuTwoAllOldPrice = skuTwoLayout.findViewById(R.id.vip_all_oldprice1);

        this.skuTwoMonthTitle = skuTwoLayout.findViewById(R.id.vip_month_title1);
        this.skuTwoMonthBg1 = skuTwoLayout.findViewById(R.id.vip_month_bg1);
        this.skuTwoMonthBg2 = skuTwoLayout.findViewById(R.id.vip_month_bg2);
        this.skuTwoMonthSelect = skuTwoLayout.findViewById(R.id.vip_month_select);

        skuTwoYearTitle = skuTwoLayout.findViewById(R.id.vip_year_title1);
        skuTwoYearBg1 = skuTwoLayout.findViewById(R.id.vip_year_bg1);
        skuTwoYearBg2 = skuTwoLayout.findViewById(R.id.vip_year_bg2);
        skuTwoYearSelect = skuTwoLayout.findViewById(R.id.vip_year_select);

        skuTwoAllTitle = skuTwoLayout.findViewById(R.id.vip_all_title1);
        skuTwoAllBg1 = skuTwoLayout.findViewById(R.id.vip_all_bg1);
        skuTwoAllBg2 = skuTwoLayout.findViewById(R.id.vip_all_bg2);
        skuTwoAllSelect = skuTwoLayout.findViewById(R.id.vip_all_select);

        skuTwoYearTitleTop = skuTwoLayout.findViewById(R.id.vip_year_title_top1);

        skuTwoMonth = skuTwoLayout.findViewById(R.id.vip_month1);
        skuTwoYear = skuTwoLayout.findViewById(R.id.vip_year1);
        skuTwoAll = skuTwoLayout.findViewById(R.id.vip_all1);

        this.skuTwoMonthLoading = skuTwoLayout.findViewById(R.id.vip_month_loading1);
        this.skuTwoYearLoading = skuTwoLayout.findViewById(R.id.vip_year_loading1);
        this.skuTwoAllLoading = skuTwoLayout.findViewById(R.id.vip_all_loading1);


        // All six cards and the buy button share onClick, which dispatches by view id; both
        // layouts' cards carry the same ids, so either copy selects the same plan.
        vipButton.setOnClickListener(this);
        skuOneMonth.setOnClickListener(this);
        skuOneYear.setOnClickListener(this);
        skuOneAll.setOnClickListener(this);

        skuTwoMonth.setOnClickListener(this);
        skuTwoYear.setOnClickListener(this);
        skuTwoAll.setOnClickListener(this);

        arrowAnimation.a(new AnimationListener(this, 0));

        entryFrom = getIntent().getStringExtra("from");
        sourceName = getIntent().getStringExtra("type");
        // Defaulted to "" because sourceName.equals(...) is called throughout; "" then falls into
        // every default branch.
        if (sourceName == null) {
            sourceName = "";
        }
        vipSource = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(vipSource)) {
            vipSource = "";
        }

        AnalyticsHolder analyticsHolder = AnalyticsHolder.instance;
        // The show event joins both extras with "&", so from "home" and an empty source give
        // "home&".
        com.bumptech.glide.c_2.Z().l("vip_show", "key_vip_show", entryFrom + "&" + vipSource);
        com.bumptech.glide.c_2.Z().k("vip_show" + eventSuffix);

        TextView vipMoreDetail = rootView.findViewById(R.id.vip_detail);
        // Lets the detail text scroll inside its own TextView.
        vipMoreDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The strike-through flag is ORed onto the existing paint flags so flags already set on
        // the text are kept.
        skuOneMonthOldPrice.setPaintFlags(skuOneMonthOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        skuTwoMonthOldPrice.setPaintFlags(skuTwoMonthOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        skuOneYearOldPrice.setPaintFlags(skuOneYearOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        skuTwoYearOldPrice.setPaintFlags(skuTwoYearOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        skuOneAllOldPrice.setPaintFlags(skuOneAllOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        skuTwoAllOldPrice.setPaintFlags(skuTwoAllOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Duration titles are built as a count plus a localized unit, e.g. "12 " followed by the
        // vip_12_month string.
        skuOneMonthTitle.setText("1 " + getString(R.string.vip_1_month));
        skuTwoMonthTitle.setText("1 " + getString(R.string.vip_1_month));
        skuOneYearTitle.setText("12 " + getString(R.string.vip_12_month));
        skuTwoYearTitle.setText("12 " + getString(R.string.vip_12_month));

        ToolbarView toolbarView = rootView.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(j5.R.drawable.md_nav_back);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp_white));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_secondary_white));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);
        // Sizes a spacer to the status bar height so content starts below it, since
        // isStatusBarTransparent returns true and the layout draws under the status bar.
        View statusBarHolder = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        // Runs before any refresh so cached prices show at once and missing ones show their
        // loading placeholder.
        refreshSkuViews();

        // If the month price, the stored price text or the year old price is missing, a price
        // refresh (mode 0) is queued right away.
        if (TextUtils.isEmpty(PriceStore.getPrice(0)) || TextUtils.isEmpty(App.instance.settings.getStoredPriceText()) ||
                TextUtils.isEmpty(App.instance.settings.getYearOldPrice())) {
            App.instance.handler.post(new PriceRefreshRunnable(this, 0));
        }
        // An empty SKU details cache queues a second refresh (mode 1) 2000 ms later.
        if (TextUtils.isEmpty(App.instance.settings.getSkuDetailsCache())) {
            App.instance.handler.postDelayed(new PriceRefreshRunnable(this, 1), 2000);
        }
        TextView vipGooglePlayReviews = rootView.findViewById(R.id.vip_google_play_reviews);
        vipGooglePlayReviews.setText(getString(R.string.vip_new_user_reviews, "55,000+"));

        AutoRollZoomViewPager vipBanner = rootView.findViewById(R.id.vip_feature_banner);
        ViewListPagerAdapter autoRollViewPagerAdapter = new ViewListPagerAdapter();
        List<View> imageViews = new ArrayList<>();
        View view = null;
        // The first banner page differs by source: "new" shows 60%, "five" shows 80%, and any
        // other value shows the big_sale text at 24 sp (unit 2 is TypedValue.COMPLEX_UNIT_SP) with
        // the save line blank.
        if (sourceName.equals("new")) {
            view = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_black_five, null, false);
            TextView saveOff = (TextView) view.findViewById(R.id.save_off);
            TextView save = (TextView) view.findViewById(R.id.save);
            save.setText(getString(R.string.vip_save, ""));
            saveOff.setText("60%");
            imageViews.add(view);
        } else if (sourceName.equals("five")) {
            view = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_black_five, null, false);
            TextView saveOff = (TextView) view.findViewById(R.id.save_off);
            TextView save = (TextView) view.findViewById(R.id.save);
            save.setText(getString(R.string.vip_save, ""));
            saveOff.setText("80%");
            imageViews.add(view);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_black_five, null, false);
            TextView saveOff = (TextView) view.findViewById(R.id.save_off);
            TextView save = (TextView) view.findViewById(R.id.save);
            saveOff.setText(R.string.big_sale);
            saveOff.setTextSize(2, 24);
            save.setText("");
            imageViews.add(view);
        }
        // featureImageIds and featureTitleIds are parallel arrays read at the same index, so they
        // must stay the same length; both hold 8 entries, giving 9 banner pages with the first
        // page.
        for (int i = 0; i < featureImageIds.length; i++) {
            int imgId = featureImageIds[i];
            int title = featureTitleIds[i];
            View pageView = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView pic = pageView.findViewById(R.id.feature_pic);
            TextView name = pageView.findViewById(R.id.feature_name);
            ImageView picBg = pageView.findViewById(R.id.feature_pic_bg);
            picBg.setBackground(null);
            Glide.b(this).c(this).l(imgId).z(pic);
            name.setVisibility(View.VISIBLE);
            name.setText(title);
            // White with alpha 0xDE, so the titles are slightly translucent.
            name.setTextColor(Color.parseColor("#DEFFFFFF"));
            imageViews.add(pageView);
        }
        // The adapter's own page list is refilled in place before the adapter is attached.
        List<View> mPagerArrayList = autoRollViewPagerAdapter.pages;
        mPagerArrayList.clear();
        mPagerArrayList.addAll(imageViews);
        vipBanner.setAdapter(autoRollViewPagerAdapter);
        // Rounds a start position near the middle of the int range down to a multiple of the page
        // count. With the 9 pages built here, 1073741823 % 9 is 0, so the item stays 1073741823.
        // The list always has at least the first page, so the modulo never divides by zero.
        int currentItem = 1073741823 - 1073741823 % imageViews.size();
        vipBanner.setCurrentItem(currentItem);
        vipBanner.start();

        // Each countdown unit uses two TextViews, tens and ones, filled by setDigitPair.
        this.countdownHour1 = (TextView) findViewById(R.id.vip_hour1);
        this.countdownHour2 = (TextView) findViewById(R.id.vip_hour2);
        this.countdownMinute1 = (TextView) findViewById(R.id.vip_minute1);
        this.countdownMinute2 = (TextView) findViewById(R.id.vip_minute2);
        this.countdownSecond1 = (TextView) findViewById(R.id.vip_second1);
        this.countdownSecond2 = (TextView) findViewById(R.id.vip_second2);
        // For "new", the deadline is the stored new-user start time plus 4 hours (14,400,000 ms),
        // the countdown digits replace the text, and the bottom bar is shown.
        if (sourceName.equals("new")) {
            vipTimeGroup.setVisibility(View.VISIBLE);
            vipTimeText.setVisibility(View.GONE);
            this.endTimeMillis = App.instance.settings.getNewUserStartTime() + 4L * 60L * 60L * 1000L;
            // The callback registered here is unregistered in onDestroy.
            ListenerRegistry.getInstance().register(billingListener);
            bottomLayout.setVisibility(View.VISIBLE);
            if (sourceName.equals("new")) {
                // The year card badges read "save 60%" for new users.
                skuOneYearTitleTop.setText(getString(R.string.vip_save, "60%"));
                skuTwoYearTitleTop.setText(getString(R.string.vip_save, "60%"));
            } else if (sourceName.equals("five")) {
                skuOneYearTitleTop.setText(getString(R.string.vip_save, "80%"));
                skuTwoYearTitleTop.setText(getString(R.string.vip_save, "80%"));
            }
        } else if (sourceName.equals("five")) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2024, 11 - 1,
                    30, 0, 0, 0);
            // Calendar.set leaves the current milliseconds in place, so dividing by 1000 and
            // multiplying back drops them to get a whole-second deadline.
            this.endTimeMillis = (calendar.getTimeInMillis() / 1000) * 1000;
            vipTimeGroup.setVisibility(View.GONE);
            vipTimeText.setVisibility(View.VISIBLE);
            ListenerRegistry.getInstance().register(billingListener);
            bottomLayout.setVisibility(View.VISIBLE);
            if (sourceName.equals("new")) {
                skuOneYearTitleTop.setText(getString(R.string.vip_save, "60%"));
                skuTwoYearTitleTop.setText(getString(R.string.vip_save, "60%"));
            } else if (sourceName.equals("five")) {
                skuOneYearTitleTop.setText(getString(R.string.vip_save, "80%"));
                skuTwoYearTitleTop.setText(getString(R.string.vip_save, "80%"));
            }
        } else {
            vipTimeGroup.setVisibility(View.GONE);
            vipTimeText.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.set(2024, 11 - 1,
                    30, 0, 0, 0);
            this.endTimeMillis = (calendar.getTimeInMillis() / 1000) * 1000;
            bottomLayout.setVisibility(View.GONE);
            skuOneLayout.post(new LayoutRunnable(16, skuOneLayout, bottomGroup));
            skuOneYearTitleTop.setText(getString(R.string.vip_popluar));
            skuTwoYearTitleTop.setText(getString(R.string.vip_popluar));
        }
        // Renders the countdown once so the digits and visibility match endTimeMillis as soon as
        // setup ends.
        updateCountdown();
    }

    /**
     * Base for the product indices set in selectSku: month is always 0, year is 1, 10 or 15, and
     * lifetime is 2, 11 or 16 for "new", "five" and other sources.
     */
    public static final int DEFAULT_VALUE = 0;
    public final int[] featureImageIds = new int[]{
            R.drawable.vip_gif_template, R.drawable.vip_gif_logo, R.drawable.vip_gif_custom, R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font, R.drawable.vip_gif_picture, R.drawable.vip_gif_background, R.drawable.vip_gif_remove_ads
    };
    public final int[] featureTitleIds = new int[]{
            R.string.vip_des1, R.string.vip_des3, R.string.vip_des4, R.string.vip_des8, R.string.vip_des7, R.string.vip_des9,
            R.string.vip_des10, R.string.vip_des6
    };

    /**
     * Writes only the last two decimal digits of value: 12 gives "1" and "2", 125 gives "2" and
     * "5". Nothing happens if either view is null.
     */
    public static void setDigitPair(TextView tensView, TextView onesView, long value) {
        if (tensView != null && onesView != null) {
            tensView.setText("" + value / 10 % 10);
            onesView.setText("" + value % 10);
        }
    }

    /**
     * Looked up through the activity in initView; updateCountdown only checks the first one for
     * null.
     */
    public TextView countdownHour1, countdownHour2, countdownMinute1, countdownMinute2, countdownSecond1, countdownSecond2;

    /**
     * Deadline in epoch milliseconds, set once in initView per source.
     */
    public long endTimeMillis;

    /**
     * Compares the time left with a window of 4 hours for "new" and 24 hours otherwise. Above the
     * window it writes a static 12:00:00, hides the digits and shows the text. Below zero it
     * writes 00:00:00 and leaves visibility as it was. Inside the window it shows the digits; for
     * example, 3,723,000 ms left is 3723 s, shown as 01:02:03. Any exception is caught and
     * ignored.
     */
    public final void updateCountdown() {
        if (this.countdownHour1 != null) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                long remainingTime = this.endTimeMillis - currentTimeMillis;
                long remainingSeconds = remainingTime / 1000;
                if (remainingTime > (sourceName.equals("new") ? 4L * 60L * 60L * 1000L : 24L * 60L * 60L * 1000L)) {
                    setDigitPair(this.countdownHour1, this.countdownHour2, 12);
                    setDigitPair(this.countdownMinute1, this.countdownMinute2, 0);
                    setDigitPair(this.countdownSecond1, this.countdownSecond2, 0);
                    vipTimeGroup.setVisibility(View.GONE);
                    vipTimeText.setVisibility(View.VISIBLE);
                } else {
                    if (remainingTime < 0) {
                        setDigitPair(this.countdownHour1, this.countdownHour2, 0);
                        setDigitPair(this.countdownMinute1, this.countdownMinute2, 0);
                        setDigitPair(this.countdownSecond1, this.countdownSecond2, 0);
                    } else {
                        vipTimeGroup.setVisibility(View.VISIBLE);
                        vipTimeText.setVisibility(View.GONE);
                        long seconds = remainingSeconds % 60L;
                        long minutes = remainingSeconds / 60L % 60L;
                        long hours = remainingSeconds / 3600L % 60L;
                        setDigitPair(this.countdownHour1, this.countdownHour2, hours);
                        setDigitPair(this.countdownMinute1, this.countdownMinute2, minutes);
                        setDigitPair(this.countdownSecond1, this.countdownSecond2, seconds);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Bound to this activity; registered with ListenerRegistry only in the "new" and "five"
     * branches of initView.
     */
    public final ActivityCallback billingListener = new ActivityCallback(this, 0);

    /**
     * Resets all six cards in both layouts to the unselected look, then highlights the plan whose
     * id is passed in both layouts and records its product index. The null check skips everything
     * if the views are not bound yet. An unknown id leaves every card unselected and
     * selectedSkuIndex unchanged.
     */
    public final void selectSku(int resId) {
        if (skuOneMonthPrice != null && skuOneYearRealPrice != null && skuOneAllPrice != null) {
            this.skuOneMonthBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_bg1);
            this.skuTwoMonthBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_bg1);
            this.skuOneYearBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_big_bg1);
            this.skuTwoYearBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_big_bg1);
            this.skuOneAllBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_bg1);
            this.skuTwoAllBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_bg1);

            // Unselected cards use translucent white text (alpha 0x52 for the per-week price, 0x99
            // for the rest); the selected card switches to dark text on its selected background.
            setTextColors("#52FFFFFF", skuOneMonthPrice, skuTwoMonthPrice, skuOneYearPrice, skuTwoYearPrice, skuOneAllPrice, skuTwoAllPrice);
            setTextColors("#99FFFFFF", skuOneMonthOldPrice, skuTwoMonthOldPrice, skuOneYearOldPrice, skuTwoYearOldPrice, skuOneAllOldPrice, skuTwoAllOldPrice);
            setTextColors("#99FFFFFF", skuOneMonthTitle, skuTwoMonthTitle, skuOneMonthRealPrice, skuTwoMonthRealPrice,
                    skuOneYearTitle, skuTwoYearTitle, skuOneYearRealPrice, skuTwoYearRealPrice,
                    skuOneAllTitle, skuTwoAllTitle, skuOneAllRealPrice, skuTwoAllRealPrice);

            setVisibilities(View.VISIBLE, skuOneMonthBg2, skuTwoMonthBg2, skuOneYearBg2, skuTwoYearBg2, skuOneAllBg2, skuTwoAllBg2);
            setVisibilities(View.INVISIBLE, skuOneMonthSelect, skuTwoMonthSelect, skuOneYearSelect, skuTwoYearSelect, skuOneAllSelect, skuTwoAllSelect);

            // The month plan maps to index 0 for every source.
            if (resId == R.id.vip_month1) {
                setTextColors("#FFFFFF", skuOneMonthPrice, skuTwoMonthPrice);
                setTextColors("#521D2C37", skuOneMonthOldPrice, skuTwoMonthOldPrice);
                setTextColors("#E61D2C37", skuOneMonthTitle, skuTwoMonthTitle, skuOneMonthRealPrice, skuTwoMonthRealPrice);
                this.skuOneMonthBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_select_bg1);
                this.skuTwoMonthBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_select_bg1);
                setVisibilities(View.INVISIBLE, skuOneMonthBg2, skuTwoMonthBg2);
                setVisibilities(View.VISIBLE, skuOneMonthSelect, skuTwoMonthSelect);
                if (sourceName.equals("new")) {
                    selectedSkuIndex = DEFAULT_VALUE;
                } else if (sourceName.equals("five")) {
                    selectedSkuIndex = DEFAULT_VALUE;
                } else {
                    selectedSkuIndex = DEFAULT_VALUE;
                }
            } else if (resId == R.id.vip_year1) {
                setTextColors("#FFFFFF", skuOneYearPrice, skuTwoYearPrice);
                setTextColors("#521D2C37", skuOneYearOldPrice, skuTwoYearOldPrice);
                setTextColors("#E61D2C37", skuOneYearTitle, skuTwoYearTitle, skuOneYearRealPrice, skuTwoYearRealPrice);
                this.skuOneYearBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_big_select_bg1);
                this.skuTwoYearBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_big_select_bg1);
                setVisibilities(View.INVISIBLE, skuOneYearBg2, skuTwoYearBg2);
                setVisibilities(View.VISIBLE, skuOneYearSelect, skuTwoYearSelect);
                if (sourceName.equals("new")) {
                    selectedSkuIndex = 1;
                } else if (sourceName.equals("five")) {
                    selectedSkuIndex = DEFAULT_VALUE + 10;
                } else {
                    selectedSkuIndex = DEFAULT_VALUE + 15;
                }
            } else if (resId == R.id.vip_all1) {
                setTextColors("#FFFFFF", skuOneAllPrice, skuTwoAllPrice);
                setTextColors("#521D2C37", skuOneAllOldPrice, skuTwoAllOldPrice);
                setTextColors("#E61D2C37", skuOneAllTitle, skuTwoAllTitle, skuOneAllRealPrice, skuTwoAllRealPrice);
                this.skuOneAllBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_select_bg1);
                this.skuTwoAllBg1.setBackgroundResource(R.drawable.shape_vip_black_five_sku_small_select_bg1);
                setVisibilities(View.INVISIBLE, skuOneAllBg2, skuTwoAllBg2);
                setVisibilities(View.VISIBLE, skuOneAllSelect, skuTwoAllSelect);
                if (sourceName.equals("new")) {
                    selectedSkuIndex = 2;
                } else if (sourceName.equals("five")) {
                    selectedSkuIndex = DEFAULT_VALUE + 11;
                } else {
                    selectedSkuIndex = DEFAULT_VALUE + 16;
                }
            }
        }
    }

    /**
     * Parses the color again for each view; it accepts "#RRGGBB" or "#AARRGGBB", e.g. "#52FFFFFF"
     * is white at alpha 0x52 (about 32%). A null view in the list throws.
     */
    public static void setTextColors(String color, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    public static void setVisibilities(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }


    /**
     * For each plan, an empty PriceStore entry shows the loading placeholder, hides the price
     * texts and disables the card so it cannot be tapped. A present entry reverses this and fills
     * the texts. Afterwards it picks the default plan and sets the buy button for the current VIP
     * state.
     */
    public final void refreshSkuViews() {
        if (TextUtils.isEmpty(PriceStore.getPrice(0))) {
            this.skuOneMonthLoading.setVisibility(View.VISIBLE);
            skuOneMonthPrice.setVisibility(View.INVISIBLE);
            skuOneMonthRealPrice.setVisibility(View.INVISIBLE);
            skuOneMonthOldPrice.setVisibility(View.INVISIBLE);
            this.skuOneMonth.setEnabled(false);

            this.skuTwoMonthLoading.setVisibility(View.VISIBLE);
            skuTwoMonthPrice.setVisibility(View.INVISIBLE);
            skuTwoMonthRealPrice.setVisibility(View.INVISIBLE);
            this.skuTwoMonthOldPrice.setVisibility(View.INVISIBLE);
            this.skuTwoMonth.setEnabled(false);
        } else {
            this.skuOneMonthLoading.setVisibility(View.GONE);
            skuOneMonthPrice.setVisibility(View.VISIBLE);
            skuOneMonthRealPrice.setVisibility(View.VISIBLE);
            skuOneMonthOldPrice.setVisibility(View.INVISIBLE);
            this.skuOneMonth.setEnabled(true);

            this.skuTwoMonthLoading.setVisibility(View.GONE);
            skuTwoMonthPrice.setVisibility(View.VISIBLE);
            skuTwoMonthRealPrice.setVisibility(View.VISIBLE);
            this.skuTwoMonthOldPrice.setVisibility(View.VISIBLE);
            this.skuTwoMonth.setEnabled(true);

            // The month plan reads its charged price from key 0 and its comparison price from key
            // 3.
            String monthRealPrice = PriceStore.getPrice(0);
            App.instance.settings.getYearOldPrice();
            String monthOldPrice = PriceStore.getPrice(3);

            skuOneMonthRealPrice.setText(monthRealPrice);
            skuTwoMonthRealPrice.setText(monthRealPrice);

            skuOneMonthOldPrice.setText(monthOldPrice);
            skuTwoMonthOldPrice.setText(monthOldPrice);

            // Monthly micros divided by 4 give a weekly figure, then by 1,000,000 give currency
            // units: 9,990,000 micros becomes 2,497,500, i.e. 2.4975. A zero result blanks the
            // per-week text.
            long weekPrice = App.instance.settings.getMonthPriceMicros() / 4;
            String currencyCode = App.instance.settings.getMonthCurrencyCode();
            if (weekPrice == 0) {
                skuOneMonthPrice.setText("");
                skuTwoMonthPrice.setText("");
            } else {
                String formatPrice = PriceFormatter.format(currencyCode, weekPrice * 1.0d / 1000000);
                skuOneMonthPrice.setText(getString(R.string.vip_price_week, formatPrice));
                skuTwoMonthPrice.setText(getString(R.string.vip_price_week, formatPrice));
            }
        }

        // The loading state is decided by key 1 for every source, while the displayed year price
        // comes from key 1, 10 or 15 depending on sourceName.
        if (TextUtils.isEmpty(PriceStore.getPrice(1))) {
            this.skuOneYearLoading.setVisibility(View.VISIBLE);
            skuOneYearPrice.setVisibility(View.INVISIBLE);
            skuOneYearRealPrice.setVisibility(View.INVISIBLE);
            skuOneYearOldPrice.setVisibility(View.INVISIBLE);
            this.skuOneYear.setEnabled(false);

            this.skuTwoYearLoading.setVisibility(View.VISIBLE);
            skuTwoYearPrice.setVisibility(View.INVISIBLE);
            skuTwoYearRealPrice.setVisibility(View.INVISIBLE);
            this.skuTwoYearOldPrice.setVisibility(View.INVISIBLE);
            this.skuTwoYear.setEnabled(false);
        } else {
            this.skuOneYearLoading.setVisibility(View.GONE);
            skuOneYearPrice.setVisibility(View.VISIBLE);
            skuOneYearRealPrice.setVisibility(View.VISIBLE);
            skuOneYearOldPrice.setVisibility(View.VISIBLE);
            this.skuOneYear.setEnabled(true);

            this.skuTwoYearLoading.setVisibility(View.GONE);
            skuTwoYearPrice.setVisibility(View.VISIBLE);
            skuTwoYearRealPrice.setVisibility(View.VISIBLE);
            this.skuTwoYearOldPrice.setVisibility(View.VISIBLE);
            this.skuTwoYear.setEnabled(true);

            PriceStore.getPrice(1);
            String yearOldPrice = App.instance.settings.getYearOldPrice();

            String yearPrice;
            if (sourceName.equals("new")) {
                yearPrice = PriceStore.getPrice(1);
            } else if (sourceName.equals("five")) {
                yearPrice = PriceStore.getPrice(10);
            } else {
                yearPrice = PriceStore.getPrice(15);
            }
            skuOneYearRealPrice.setText(yearPrice);
            skuTwoYearRealPrice.setText(yearPrice);

            skuOneYearOldPrice.setText(yearOldPrice);
            skuTwoYearOldPrice.setText(yearOldPrice);

            // Yearly micros are divided by 52 with integer division: 51,990,000 becomes 999,807
            // micros, about 0.9998 per week before formatting.
            long yearWeekPrice = App.instance.settings.getYearPriceMicros() / 52;
            AppSettings settings = App.instance.settings;
            // The year currency code is read through its settings delegate, with the property
            // descriptor at index 53 passed as the accessor.
            SettingProperty property = AppSettings.delegatedProperties[53];
            String currencyCode = (String) settings.yearCurrencyCodeDelegate.getValue(settings, property);
            if (yearWeekPrice == 0) {
                skuOneYearPrice.setText("");
                skuTwoYearPrice.setText("");
            } else {
                String formatPrice = PriceFormatter.format(currencyCode, yearWeekPrice * 1.0d / 1000000);
                skuOneYearPrice.setText(getString(R.string.vip_price_week, formatPrice));
                skuTwoYearPrice.setText(getString(R.string.vip_price_week, formatPrice));
            }
        }

        // The lifetime plan has no per-week text, so only its charged and old prices are toggled.
        if (TextUtils.isEmpty(PriceStore.getPrice(2))) {
            this.skuOneAllLoading.setVisibility(View.VISIBLE);
            skuOneAllRealPrice.setVisibility(View.INVISIBLE);
            skuOneAllOldPrice.setVisibility(View.INVISIBLE);
            this.skuOneAll.setEnabled(false);

            this.skuTwoAllLoading.setVisibility(View.VISIBLE);
            skuTwoAllRealPrice.setVisibility(View.INVISIBLE);
            skuTwoAllOldPrice.setVisibility(View.INVISIBLE);
            this.skuTwoAll.setEnabled(false);
        } else {
            this.skuOneAllLoading.setVisibility(View.GONE);
            skuOneAllRealPrice.setVisibility(View.VISIBLE);
            skuOneAllOldPrice.setVisibility(View.VISIBLE);
            this.skuOneAll.setEnabled(true);

            this.skuTwoAllLoading.setVisibility(View.GONE);
            skuTwoAllRealPrice.setVisibility(View.VISIBLE);
            skuTwoAllOldPrice.setVisibility(View.VISIBLE);
            this.skuTwoAll.setEnabled(true);

            PriceStore.getPrice(2);
            AppSettings settings = App.instance.settings;
            // The lifetime old price is read through its own delegate, using the property
            // descriptor at index 74.
            SettingProperty property = AppSettings.delegatedProperties[74];
            String allOldPrice = (String) settings.allOldPriceDelegate.getValue(settings, property);
            String allPrice;
            if (sourceName.equals("new")) {
                allPrice = PriceStore.getPrice(2);
            } else if (sourceName.equals("five")) {
                allPrice = PriceStore.getPrice(11);
            } else {
                allPrice = PriceStore.getPrice(16);
            }
            skuOneAllRealPrice.setText(allPrice);
            skuTwoAllRealPrice.setText(allPrice);

            skuOneAllOldPrice.setText(allOldPrice);
            skuTwoAllOldPrice.setText(allOldPrice);
        }
        // Only the first call, made from initView while the field is still -1, selects the year
        // plan, even if its price is still loading. Later refreshes keep the user's choice.
        if (selectedSkuIndex == -1) {
            selectSku(R.id.vip_year1);
        }

        // A user who is already VIP sees the already-bought label and a disabled buy button.
        if (App.instance.isVip()) {
            this.vipButtonText.setText(R.string.vip_btn_alreadybuy);
            this.vipButton.setEnabled(false);
        } else {
            this.vipButtonText.setText(R.string.vip_btn_buy);
            this.vipButton.setEnabled(true);
        }
    }

    /**
     * Plan cards only change the selection. The buy button starts a purchase only when the helper
     * exists and a plan is chosen, and then logs the continue event both plain and with the "_bf"
     * suffix.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.vip_month1) {
            selectSku(view.getId());
        } else if (viewId == R.id.vip_year1) {
            selectSku(view.getId());
        } else if (viewId == R.id.vip_all1) {
            selectSku(view.getId());
        } else if (viewId == R.id.vip_btn) {
            if (billingHelper != null && selectedSkuIndex != -1) {
                billingHelper.purchase(selectedSkuIndex, entryFrom, vipSource, 0, "");
                String eventName = "vip_continue_click";
                AnalyticsHolder analyticsHolder = AnalyticsHolder.instance;
                com.bumptech.glide.c_2.Z().k(eventName);
                com.bumptech.glide.c_2.Z().k(eventName + eventSuffix);
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The exit dialog's close button dismisses the dialog before finishing the activity, then logs
     * the exit event.
     */
    @Override
    public void onCloseClicked(CustomDialog customDialog) {
        customDialog.dismiss();
        finish();
        String eventName = "vip_pop_exit_bf";
        AnalyticsHolder analyticsHolder = AnalyticsHolder.instance;
        com.bumptech.glide.c_2.Z().k(eventName);
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_black_five;
    }

    @Override
    public final boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public final int getBackgroundColorRes() {
        return R.color.black;
    }

    /**
     * Event types 1011 and 1012 re-render prices and the buy button; other types are ignored. Card
     * highlighting is left as it was.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
        int eventType = eventMessage.type;
        if (eventType == 1011 || eventType == 1012) {
            refreshSkuViews();
        }
    }

    /**
     * With a non-empty source, the first tap shows the exit dialog. backHandled is set either way,
     * so the next tap finishes. An empty source finishes immediately.
     */
    @Override
    public void onBackClicked(View view) {
        if (this.backHandled || sourceName.equals("")) {
            finish();
        } else {
            ExitDialogHelper.INSTANCE.showExitDialog(this, sourceName, this, this);
        }
        backHandled = true;
    }

    /**
     * Same one-time exit dialog rule as onBackClicked, but closing goes through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (this.backHandled || sourceName.equals("")) {
            super.onBackPressed();
        } else {
            ExitDialogHelper.INSTANCE.showExitDialog(this, sourceName, this, this);
        }
        backHandled = true;
    }

    /**
     * The toast and both restore events fire on every tap, but the restore work only runs if more
     * than 4000 ms have passed since the last run. For example, taps at 0 ms and 4500 ms both run
     * it, while a tap at 3000 ms does not. The restore then runs twice: mode 0 immediately and
     * mode 1 after 2000 ms.
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            AnalyticsHolder analyticsHolder = AnalyticsHolder.instance;
            com.bumptech.glide.c_2.Z().k("adfree_restore");
            com.bumptech.glide.c_2.Z().k("adfree_restore" + eventSuffix);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastRestoreClickTime > 4000) {
                this.lastRestoreClickTime = currentTimeMillis;
                App.instance.handler.post(new RestoreRunnable(this, 0));
                App.instance.handler.postDelayed(new RestoreRunnable(this, 1), 2000);
            }
        }
    }

    /**
     * Releases the billing helper, tears down the arrow animation and removes billingListener from
     * the registry so the registry no longer holds this activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
        if (this.arrowAnimation != null) {
            this.arrowAnimation.g();
            if (this.arrowAnimation.e.j()) {
                this.arrowAnimation.c();
            }
        }
        ListenerRegistry.getInstance().unregister(billingListener);
    }

    /**
     * Entry point from BillingView: buys the given product index with this screen's entry and
     * source values; -1 is treated as no product.
     */
    @Override
    public void startBilling(int type) {
        if (billingHelper != null && type != -1) {
            billingHelper.purchase(type, entryFrom, vipSource, 0, "");
        }
    }
}
