/*
 * Builds and drives a premium purchase screen that shows month, year and lifetime plan cards, each
 * drawn in two copies (suffix 1 and 2) that are always updated together. initView binds every
 * view, logs the screen display, wires clicks, starts a feature banner and then calls
 * refreshState, which swaps loading spinners for prices read from App.instance.prefs and from
 * t5_2.g(0). A tap on a card goes through selectPlan, which restyles both copies and records the
 * choice in selectedPlan; the buy button later hands that index to BillingManager.purchase.
 * EventMessage ids 1011 and 1012 re-run refreshState, and the toolbar's right button schedules
 * throttled restore requests.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;
import com.google.android.gms.internal.ads.t5_2;

import java.util.ArrayList;
import java.util.List;

import event.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DateFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import adapter.BannerAdapter;

import billing.BannerPageChangeListener;
import billing.BillingManager;
import billing.DelayedVipPrompt;
import billing.RestoreRetryTask;

import network.NetworkUtil;

public class VipBillingActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Created in initView and released in onDestroy; every use checks for null, so clicks or
     * posted tasks that run before creation or after release do nothing with it.
     */
    public BillingManager billingManager;
    /*bottom buy*/
    public View buyButton;
    /**
     * Label inside buyButton; refreshState switches its text between the buy and already-bought
     * strings.
     */
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;
    public TextView monthCount1;
    public TextView monthTitle1;
    public TextView monthPrice1;
    public TextView monthDiv1;
    public TextView monthUnit1;
    public TextView yearPrice1;
    public TextView yearCount1;
    public TextView yearTitle1;
    public TextView yearRealPrice1;
    public TextView yearDiv1;
    public TextView yearUnit1;
    public TextView allTitle1;
    public TextView allPrice1;
    public TextView allUnit1;
    public View month1;
    public View year1;
    public View all1;
    public View monthLoading1;
    public View yearLoading1;
    public View year12Loading1;
    public View allLoading1;

    public TextView monthCount2;
    public TextView monthTitle2;
    public TextView monthPrice2;
    public TextView monthDiv2;
    public TextView monthUnit2;
    public TextView yearPrice2;
    public TextView yearCount2;
    public TextView yearTitle2;
    public TextView yearRealPrice2;
    public TextView yearDiv2;
    public TextView yearUnit2;
    public TextView allTitle2;
    public TextView allPrice2;
    public TextView allUnit2;
    public View month2;
    public View year2;
    public View all2;
    public View monthLoading2;
    public View yearLoading2;
    public View year12Loading2;
    public View allLoading2;
    /**
     * Plan index passed to BillingManager.purchase: 0 month, 1 year, 2 lifetime, and -1 while
     * nothing is chosen, in which case the buy button does not start a purchase.
     */
    public int selectedPlan = -1;

    /**
     * Wall-clock millis of the last restore that was actually scheduled; starting at 0 means the
     * first tap always passes the four-second check.
     */
    public long lastRestoreTime;
    /**
     * Filled once in initView from the "from" intent extra and sent with the vip_show event and
     * with every purchase.
     */
    public String fromValue = "";

    /**
     * Restyles all six cards so only the tapped plan's pair looks selected, then stores its index.
     * Each pass first resets every card to 0.6 alpha, the unselected background, dark text and
     * normal weight, then lifts the matching pair to full alpha, the selected background, white
     * text and fake-bold count and title. Because both copies of a plan share one branch, tapping
     * vip_month2 selects vip_month1 as well.
     */
    public final void selectPlan(int planId) {
        // Only these three views are checked; they are bound in initView together with every other
        // view used below, so a call made before initView returns without touching anything.
        if (monthPrice1 == null || yearRealPrice1 == null || allPrice1 == null) {
            return;
        }
        // The Paint objects are the TextViews' own, so setFakeBoldText on them changes how those
        // views draw; the postInvalidate calls at the end make them redraw with the new weight.
        Paint monthCount1Paint = monthCount1.getPaint();
        Paint monthTitle1Paint = monthTitle1.getPaint();
        Paint yearCount1Paint = yearCount1.getPaint();
        Paint yearTitle1Paint = yearTitle1.getPaint();
        Paint allTitle1Paint = allTitle1.getPaint();
        Paint monthCount2Paint = monthCount2.getPaint();
        Paint monthTitle2Paint = monthTitle2.getPaint();
        Paint yearCount2Paint = yearCount2.getPaint();
        Paint yearTitle2Paint = yearTitle2.getPaint();
        Paint allTitle2Paint = allTitle2.getPaint();

        // Resolved on each call through App.instance rather than this activity.
        int normalColor = ContextCompat.getColor(App.instance, R.color.theme_text_primary_black);
        int whiteColor = ContextCompat.getColor(App.instance, R.color.white);

        monthCount1.setTextColor(normalColor);
        monthTitle1.setTextColor(normalColor);
        monthDiv1.setTextColor(normalColor);
        monthUnit1.setTextColor(normalColor);
        yearCount1.setTextColor(normalColor);
        yearTitle1.setTextColor(normalColor);
        yearPrice1.setTextColor(normalColor);
        yearDiv1.setTextColor(normalColor);
        yearUnit1.setTextColor(normalColor);
        allTitle1.setTextColor(normalColor);
        allUnit1.setTextColor(normalColor);

        monthCount2.setTextColor(normalColor);
        monthTitle2.setTextColor(normalColor);
        monthDiv2.setTextColor(normalColor);
        monthUnit2.setTextColor(normalColor);
        yearPrice2.setTextColor(normalColor);
        yearCount2.setTextColor(normalColor);
        yearTitle2.setTextColor(normalColor);
        yearUnit2.setTextColor(normalColor);
        yearDiv2.setTextColor(normalColor);
        allTitle2.setTextColor(normalColor);
        allUnit2.setTextColor(normalColor);

        monthCount1Paint.setFakeBoldText(false);
        monthTitle1Paint.setFakeBoldText(false);
        yearCount1Paint.setFakeBoldText(false);
        yearTitle1Paint.setFakeBoldText(false);
        allTitle1Paint.setFakeBoldText(false);

        monthCount2Paint.setFakeBoldText(false);
        monthTitle2Paint.setFakeBoldText(false);
        yearCount2Paint.setFakeBoldText(false);
        yearTitle2Paint.setFakeBoldText(false);
        allTitle2Paint.setFakeBoldText(false);

        month1.setAlpha(0.6f);
        month2.setAlpha(0.6f);
        year1.setAlpha(0.6f);
        year2.setAlpha(0.6f);
        all1.setAlpha(0.6f);
        all2.setAlpha(0.6f);

        month1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        month2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        year1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        year2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        all1.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);
        all2.setBackgroundResource(R.drawable.shape_vip_item_bg_v2);

        // Callers in this class pass only the six card ids: onClick forwards them unchanged and
        // refreshState passes vip_year1.
        if (planId == R.id.vip_month1 || planId == R.id.vip_month2) {
            month1.setAlpha(1f);
            month2.setAlpha(1f);
            month1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);
            month2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);

            monthCount1.setTextColor(whiteColor);
            monthCount2.setTextColor(whiteColor);
            monthTitle1.setTextColor(whiteColor);
            monthTitle2.setTextColor(whiteColor);
            monthDiv1.setTextColor(whiteColor);
            monthDiv2.setTextColor(whiteColor);
            monthUnit1.setTextColor(whiteColor);
            monthUnit2.setTextColor(whiteColor);

            monthCount1Paint.setFakeBoldText(true);
            monthTitle1Paint.setFakeBoldText(true);
            monthCount2Paint.setFakeBoldText(true);
            monthTitle2Paint.setFakeBoldText(true);

            // The month branch leaves the price TextViews in their default color, unlike the year
            // branch, which also whitens yearPrice1 and yearPrice2.
            selectedPlan = 0;
        } else if (planId == R.id.vip_year1 || planId == R.id.vip_year2) {
            year1.setAlpha(1f);
            year2.setAlpha(1f);
            year1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);
            year2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);

            yearCount1.setTextColor(whiteColor);
            yearCount2.setTextColor(whiteColor);
            yearTitle1.setTextColor(whiteColor);
            yearTitle2.setTextColor(whiteColor);
            yearPrice1.setTextColor(whiteColor);
            yearPrice2.setTextColor(whiteColor);
            yearDiv1.setTextColor(whiteColor);
            yearDiv2.setTextColor(whiteColor);
            yearUnit1.setTextColor(whiteColor);
            yearUnit2.setTextColor(whiteColor);

            yearCount1Paint.setFakeBoldText(true);
            yearTitle1Paint.setFakeBoldText(true);
            yearCount2Paint.setFakeBoldText(true);
            yearTitle2Paint.setFakeBoldText(true);

            selectedPlan = 1;
        } else if (planId == R.id.vip_all1 || planId == R.id.vip_all2) {
            all1.setAlpha(1f);
            all2.setAlpha(1f);
            all1.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);
            all2.setBackgroundResource(R.drawable.shape_vip_item_bg_select_v2);

            allTitle1.setTextColor(whiteColor);
            allTitle2.setTextColor(whiteColor);
            allUnit1.setTextColor(whiteColor);
            allUnit2.setTextColor(whiteColor);

            allTitle1Paint.setFakeBoldText(true);
            allTitle2Paint.setFakeBoldText(true);

            // The lifetime branch whitens only the title and unit, so allPrice1 and allPrice2 keep
            // their layout color.
            selectedPlan = 2;
        }


        // postInvalidate only queues a redraw, so it can be called from any thread.
        monthCount1.postInvalidate();
        monthCount1.postInvalidate();
        monthTitle1.postInvalidate();
        yearCount1.postInvalidate();
        yearTitle1.postInvalidate();
        allTitle1.postInvalidate();
        monthCount2.postInvalidate();
        monthTitle2.postInvalidate();
        yearCount2.postInvalidate();
        yearTitle2.postInvalidate();
        allTitle2.postInvalidate();
    }

    @Override
    public int getResID() {
        // Layout inflated for this screen; its root is the view handed to initView.
        return R.layout.activity_vip_billing;
    }

    /**
     * Shows either spinners or prices for each plan group and enables the cards that have a price.
     * The month and year group needs all three of t5_2.g(0), the stored year price and the stored
     * year price info to be non-empty; the lifetime group needs only the stored lifetime price.
     * Disabled cards ignore taps, so a plan whose price is missing cannot be selected by the user.
     */
    public final void refreshState() {
        if (TextUtils.isEmpty(t5_2.g(0)) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPriceInfo())) {
            //loading
            monthLoading1.setVisibility(View.VISIBLE);
            yearLoading1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the price views' space, so the cards do not change
            // size when the price arrives.
            monthPrice1.setVisibility(View.INVISIBLE);
            yearPrice1.setVisibility(View.INVISIBLE);
            yearRealPrice1.setVisibility(View.INVISIBLE);
            month1.setEnabled(false);
            year1.setEnabled(false);

            monthLoading2.setVisibility(View.VISIBLE);
            yearLoading2.setVisibility(View.VISIBLE);
            monthPrice2.setVisibility(View.INVISIBLE);
            yearPrice2.setVisibility(View.INVISIBLE);
            yearRealPrice2.setVisibility(View.INVISIBLE);
            month2.setEnabled(false);
            year2.setEnabled(false);
        } else {
            //price
            monthLoading1.setVisibility(View.GONE);
            yearLoading1.setVisibility(View.GONE);
            monthPrice1.setVisibility(View.VISIBLE);
            yearPrice1.setVisibility(View.VISIBLE);
            yearRealPrice1.setVisibility(View.VISIBLE);
            month1.setEnabled(true);
            year1.setEnabled(true);

            monthLoading2.setVisibility(View.GONE);
            yearLoading2.setVisibility(View.GONE);
            monthPrice2.setVisibility(View.VISIBLE);
            yearPrice2.setVisibility(View.VISIBLE);
            yearRealPrice2.setVisibility(View.VISIBLE);
            month2.setEnabled(true);
            year2.setEnabled(true);

            // The month text is shown exactly as returned, while the yearly figure is rebuilt from
            // micros so it can be shown as a per-month amount.
            String monthString = t5_2.g(0);
            String yearString = App.instance.prefs.getYearPrice();
            String currencyCode = App.instance.prefs.getYearCurrencyCode();
            long yearMicros = App.instance.prefs.getYearPriceMicros();

            // yearly price spread over twelve months
            long yearDivMicros = yearMicros / 12;

            // Integer division drops the remainder, so any stored value below 12 micros, including
            // the 0 held before a price is saved, yields 0 and keeps the per-month spinner showing
            // with blank text.
            if (yearDivMicros == 0) {
                //加载中
                year12Loading1.setVisibility(View.VISIBLE);
                year12Loading2.setVisibility(View.VISIBLE);
                yearPrice1.setText("");
                yearPrice2.setText("");

            } else {
                year12Loading1.setVisibility(View.GONE);
                year12Loading2.setVisibility(View.GONE);

                // Worked example: 35,990,000 micros gives 2,999,166 after dividing by 12, which
                // becomes 2.999166 here before DateFormatter.formatPrice formats it with the
                // stored currency code.
                double divPrice = yearDivMicros * 1.0 / 1000000;
                String yearDivString = DateFormatter.formatPrice(currencyCode, divPrice);
                yearPrice1.setText(yearDivString);
                yearPrice2.setText(yearDivString);


            }

            monthPrice1.setText(monthString);
            // yearRealPrice shows the full yearly price string, and yearPrice beside it shows the
            // per-month share.
            yearRealPrice1.setText(yearString);
            monthPrice2.setText(monthString);
            yearRealPrice2.setText(yearString);

            // The yearly plan is preselected only for users who are not premium and have not
            // chosen yet, so a later refresh never overrides the user's own pick.
            if (!App.instance.isVip()) {
                if (selectedPlan == -1) {
                    selectPlan(R.id.vip_year1);
                }
            }
        }


        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            allLoading1.setVisibility(View.VISIBLE);
            allPrice1.setVisibility(View.INVISIBLE);
            all1.setEnabled(false);

            allLoading2.setVisibility(View.VISIBLE);
            allPrice2.setVisibility(View.INVISIBLE);
            all2.setEnabled(false);
        } else {
            allLoading1.setVisibility(View.GONE);
            allPrice1.setVisibility(View.VISIBLE);
            all1.setEnabled(true);

            allLoading2.setVisibility(View.GONE);
            allPrice2.setVisibility(View.VISIBLE);
            all2.setEnabled(true);


            String allString = App.instance.prefs.getAllPrice();
            allPrice1.setText(allString);
            allPrice2.setText(allString);

        }

        // Runs whether or not prices loaded, so a premium user always sees a disabled buy button.
        if (App.instance.isVip()) {
            buyButtonText.setText(R.string.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(R.string.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    @Override
    public void initView(View rootView) {
        Typeface.createFromAsset(getAssets(), "font/UbuntuM.ttf");

        billingManager = new BillingManager(this);
        buyButton = rootView.findViewById(R.id.vip_btn);
        buyButtonText = rootView.findViewById(R.id.vip_btn_text);
        arrowAnimation = rootView.findViewById(R.id.arrow_animation);

        monthCount1 = rootView.findViewById(R.id.vip_month_count1);
        monthTitle1 = rootView.findViewById(R.id.vip_month_title1);
        monthPrice1 = rootView.findViewById(R.id.vip_month_price1);
        monthDiv1 = rootView.findViewById(R.id.vip_month_div1);
        monthUnit1 = rootView.findViewById(R.id.vip_month_unit1);
        yearPrice1 = rootView.findViewById(R.id.vip_year_price1);
        yearCount1 = rootView.findViewById(R.id.vip_year_count1);
        yearTitle1 = rootView.findViewById(R.id.vip_year_title1);
        yearRealPrice1 = rootView.findViewById(R.id.vip_year_realprice1);
        yearDiv1 = rootView.findViewById(R.id.vip_year_div1);
        yearUnit1 = rootView.findViewById(R.id.vip_year_unit1);
        allTitle1 = rootView.findViewById(R.id.vip_all_title1);
        allPrice1 = rootView.findViewById(R.id.vip_all_price1);
        allUnit1 = rootView.findViewById(R.id.vip_all_unit1);

        month1 = rootView.findViewById(R.id.vip_month1);
        year1 = rootView.findViewById(R.id.vip_year1);
        all1 = rootView.findViewById(R.id.vip_all1);

        monthLoading1 = rootView.findViewById(R.id.vip_month_loading1);
        yearLoading1 = rootView.findViewById(R.id.vip_year_loading1);
        year12Loading1 = rootView.findViewById(R.id.vip_year_12_loading1);
        allLoading1 = rootView.findViewById(R.id.vip_all_loading1);

        monthCount2 = rootView.findViewById(R.id.vip_month_count2);
        monthTitle2 = rootView.findViewById(R.id.vip_month_title2);
        monthPrice2 = rootView.findViewById(R.id.vip_month_price2);
        monthDiv2 = rootView.findViewById(R.id.vip_month_div2);
        monthUnit2 = rootView.findViewById(R.id.vip_month_unit2);
        yearPrice2 = rootView.findViewById(R.id.vip_year_price2);
        yearCount2 = rootView.findViewById(R.id.vip_year_count2);
        yearTitle2 = rootView.findViewById(R.id.vip_year_title2);
        yearRealPrice2 = rootView.findViewById(R.id.vip_year_realprice2);
        yearDiv2 = rootView.findViewById(R.id.vip_year_div2);
        yearUnit2 = rootView.findViewById(R.id.vip_year_unit2);
        allTitle2 = rootView.findViewById(R.id.vip_all_title2);
        allPrice2 = rootView.findViewById(R.id.vip_all_price2);
        allUnit2 = rootView.findViewById(R.id.vip_all_unit2);

        month2 = rootView.findViewById(R.id.vip_month2);
        year2 = rootView.findViewById(R.id.vip_year2);
        all2 = rootView.findViewById(R.id.vip_all2);

        monthLoading2 = rootView.findViewById(R.id.vip_month_loading2);
        yearLoading2 = rootView.findViewById(R.id.vip_year_loading2);
        year12Loading2 = rootView.findViewById(R.id.vip_year_12_loading2);
        allLoading2 = rootView.findViewById(R.id.vip_all_loading2);


        // Listener registered on the Lottie arrow animation; its body re-checks the field before
        // using it.
        arrowAnimation.a(new l_2() {
            @Override
            public void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.h();
                }
            }
        });


        // A missing "from" extra yields -1, and a missing "source" extra is turned into an empty
        // string so the analytics value and the purchase call never receive null.
        int fromId = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        String keyName = "key_vip_show";

        fromValue = t5_2.e(fromId, "1");

        // The vip_show parameter joins both values with "&", for example "1&settings" when the
        // derived value is "1" and source is "settings".
        Analytics.getInstance().logEventParam("vip_show", keyName, fromValue + "&" + source);
        Analytics.getInstance().logEvent("vip_show1");


        buyButton.setOnClickListener(this);

        month1.setOnClickListener(this);
        year1.setOnClickListener(this);
        all1.setOnClickListener(this);

        month2.setOnClickListener(this);
        year2.setOnClickListener(this);
        all2.setOnClickListener(this);

        TextView detail = rootView.findViewById(R.id.vip_detail);
        // Lets the detail text scroll inside its own TextView.
        detail.setMovementMethod(ScrollingMovementMethod.getInstance());


        AutoRollViewPager autoRollViewPager = (AutoRollViewPager) rootView.findViewById(R.id.vip_feature_banner);

        bannerText = rootView.findViewById(R.id.vip_banner_text);

        BannerAdapter bannerAdapter = new BannerAdapter();
        List<View> list = new ArrayList<View>();

        // One banner page is inflated per entry of bannerImages, in array order.
        for (int i = 0; i < bannerImages.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.vip_top_banner_layout, null, false);
            ImageView iv = item.findViewById(R.id.feature_pic);
            iv.setImageResource(bannerImages[i]);
            list.add(item);
        }
        // The adapter's list is cleared before filling, so it holds exactly the pages built here.
        bannerAdapter.views.clear();
        bannerAdapter.views.addAll(list);

        autoRollViewPager.setAdapter(bannerAdapter);
        autoRollViewPager.start();

        // The caption starts with the first entry, matching the first banner page shown.
        bannerText.setText(bannerTexts[0]);

        autoRollViewPager.addOnPageChangeListener(new BannerPageChangeListener(this));

        ToolbarView toolbarView = rootView.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);

        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.ripple_cycle));
        toolbarView.setToolbarRightBtnTextSize(
                App.instance.getResources()
                        .getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));

        toolbarView.setOnToolbarClickListener(this);


        refreshState();

        // Same three-value test as in refreshState: if the month or year price was still missing
        // when the screen opened, a RestoreRetryTask is posted to the app handler.
        if (TextUtils.isEmpty(t5_2.g(0)) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPriceInfo())) {
            App.instance.handler.post(new RestoreRetryTask(this));

        }

        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            // When the lifetime price is missing, a DelayedVipPrompt runs on the app handler 2000
            // ms later.
            App.instance.handler.postDelayed(new DelayedVipPrompt(this), 2000);
        }

    }

    /**
     * Caption under the feature banner, filled in initView.
     */
    public TextView bannerText;
    /**
     * Banner page images, one inflated page per entry.
     */
    public int[] bannerImages = new int[]{
            R.drawable.vip_loop_all,
            R.drawable.vip_loop_logo,
            R.drawable.vip_loop_customization_options,
            R.drawable.vip_loop_remove_ads,
            R.drawable.vip_loop_templates,
            R.drawable.vip_loop_text_font
    };

    /**
     * Banner captions; initView shows the first entry at start, and a BannerPageChangeListener
     * built with this activity is attached to the pager.
     */
    public int[] bannerTexts = new int[]{
            R.string.vip_des1,
            R.string.vip_des3,
            R.string.vip_des4,
            R.string.vip_des6,
            R.string.vip_des2,
            R.string.vip_des7
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.vip_statusbar;
    }

    @Override
    public final boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The buy button starts a purchase and both continue-click events are logged whether or
        // not a purchase began; each of the six cards just forwards its own id to selectPlan.
        switch (v.getId()) {
            case R.id.vip_btn:
                if (billingManager != null) {
                    // Nothing is bought while no plan is chosen, which is the state until
                    // refreshState preselects the year plan or the user taps a card.
                    if (selectedPlan != -1) {
                        billingManager.purchase(selectedPlan, fromValue, source);
                    }
                }

                Analytics.getInstance().logEvent("vip_continue_click");
                Analytics.getInstance().logEvent("vip_continue_click1");

                break;
            case R.id.vip_month1:
            case R.id.vip_month2:
            case R.id.vip_year1:
            case R.id.vip_year2:
            case R.id.vip_all1:
            case R.id.vip_all2:
                selectPlan(v.getId());
                break;

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.destroy();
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
        int id = event.id;
        switch (id) {
            case 1011:
                refreshState();
                break;
            case 1012:
                refreshState();
                break;
        }
    }

    /**
     * Source tag from the launching intent, normalized to non-null in initView and passed to
     * BillingManager.purchase together with fromValue.
     */
    public String source = "";

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onBackClicked(View v) {
        // The toolbar's left button closes the screen.
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentTime = System.currentTimeMillis();
            // ignore repeated restore taps within four seconds
            if (currentTime - lastRestoreTime > 2 * 2 * 1000) {
                lastRestoreTime = currentTime;

                // Subscriptions are restored at once and in-app purchases 2000 ms later; each task
                // re-checks the manager and the network when it runs, because the screen may have
                // been destroyed or gone offline in between.
                App.instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (billingManager != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingManager.restoreSubscriptions();
                            } else {
                                // Without a network no request is made; only the failure reason is
                                // logged.
                                Analytics.getInstance().logEventParam("adfree_request_fail", "reason", "none_network");
                            }

                        }
                    }
                });

                App.instance.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (billingManager != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingManager.restoreInAppPurchases();
                            } else {
                                Analytics.getInstance().logEventParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2 * 1000);
            }

        }
    }
}
