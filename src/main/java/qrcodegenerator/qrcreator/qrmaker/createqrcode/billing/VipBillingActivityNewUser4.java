/*
 * Runs a subscription offer screen for new users that shows three plans (month, year and all), a
 * rolling feature banner and a countdown to the end of a one-day offer, then passes the tapped
 * plan to BillingHelper for purchase. initView looks up the views, logs a show event and posts
 * price-fetch tasks to the shared App handler when cached prices are missing. onEvent calls
 * refreshPriceViews for event types 1011 and 1012, which swaps loading views for prices and
 * reselects the year plan. The countdown runs from onResume until onStop through tickScheduler and
 * countdownTick on the same handler. The toolbar's right button spaces out restore requests using
 * lastRestoreTime.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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

import java.util.ArrayList;

import b8.AppSettings;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.NetworkUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import ud.FeaturePagerAdapter;

import vd.BillingHelper;

import ke.EventMessage;

import z.ResourceCompat;

import vd.AllPlanPriceTask;
import vd.MonthYearPriceTask;

public class VipBillingActivityNewUser4 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public TextView monthPriceText;
    public TextView yearPriceText;
    public TextView yearOriginPriceText;
    public TextView allPriceText;
    public TextView allOriginPriceText;
    public TextView monthTitleText;
    public TextView yearTitleText;
    public TextView allTitleText;
    public View monthPlanView;
    public View yearPlanView;
    public View allPlanView;
    public View monthLoadingView;
    public View yearLoadingView;
    public View allLoadingView;

    public BillingHelper billingHelper;
    public Typeface normalTypeface;
    public Typeface boldTypeface;
    /**
     * Plan index handed to BillingHelper.purchase: 0 month, 1 year, 2 all. The value -1 means
     * nothing is selected yet, and onClick then skips the purchase.
     */
    public int selectedPlan = -1;
    /**
     * Built once in initView from the "from" extra and the variant info, then reused for the show
     * event and for every purchase call.
     */
    public String trackParams = "";
    public String source = "";
    public static final int DEFAULT_POSITION;
    /**
     * Suffix appended to event names such as "vip_show" and "vip_continue_click", and also passed
     * to AppSettings.getVariantInfo.
     */
    public String variant = "_n4";
    /**
     * Banner pages in display order. Index i here is paired with index i of
     * vipFeatureDescriptionId, so that array needs at least as many entries or initView throws.
     */
    public int[] vipFeatureImagesId = {
            R.drawable.vip_new_user_top_v2,
            R.drawable.vip_gif_template_de,
            R.drawable.vip_gif_logo_de,
            R.drawable.vip_gif_custom_de,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font_de,
            R.drawable.vip_gif_picture_de,
            R.drawable.vip_gif_background_de,
            R.drawable.vip_gif_remove_ads_de
    };
    /**
     * Any drawable listed here is shown without its caption or item background. Other drawables
     * take the alternate Glide load chain and keep both.
     */
    public int[] vipFeatureImagesStaticId = {
            R.drawable.vip_new_user_top_v2,
    };
    /**
     * Caption resources, read by the same index as vipFeatureImagesId. The first caption is set
     * but stays hidden, because its image is in the static list.
     */
    public int[] vipFeatureDescriptionId = {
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

    @Override
    public int getResID() {
        // Width and height stay 0 if the window service is missing, so the ratio becomes 0/0 = NaN
        // as a float. NaN <= 1.78 is false, so the tall layout is chosen.
        int width = 0;
        int height = 0;
        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        // The height-to-width ratio picks the layout. For example, 1920/1080 ≈ 1.78 gives the
        // short layout, and 2340/1080 ≈ 2.17 gives the regular one.
        float scale = height * 1.0F / width;
        if (scale <= 1.78) {
            return R.layout.activity_vip_billing_newuser4_short;
        } else {
            return R.layout.activity_vip_billing_newuser4;
        }
    }

    @Override
    public final boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initView(View view) {
        billingHelper = new BillingHelper(this);
        monthPriceText = view.findViewById(R.id.vip_month_price);
        yearPriceText = view.findViewById(R.id.vip_year_price);
        yearOriginPriceText = view.findViewById(R.id.vip_year_originprice);
        allPriceText = view.findViewById(R.id.vip_all_price);
        allOriginPriceText = view.findViewById(R.id.vip_all_originprice);
        monthTitleText = view.findViewById(R.id.vip_month_text);
        yearTitleText = view.findViewById(R.id.vip_year_text);
        allTitleText = view.findViewById(R.id.vip_all_text);
        monthPlanView = view.findViewById(R.id.vip_month);
        yearPlanView = view.findViewById(R.id.vip_year);
        allPlanView = view.findViewById(R.id.vip_all);
        monthLoadingView = view.findViewById(R.id.vip_month_loading);
        yearLoadingView = view.findViewById(R.id.vip_year_loading);
        allLoadingView = view.findViewById(R.id.vip_all_loading);

        Intent intent = getIntent();
        // A missing "from" extra gives -1. A missing or empty "source" is normalised to "", so the
        // show event never carries a null after the "&".
        int from = intent.getIntExtra("from", -1);
        source = intent.getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        trackParams = AppSettings.buildShowParams(from, AppSettings.getVariantInfo(variant));
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", trackParams + "&" + source);
        Analytics.getInstance().logEvent("vip_show" + variant);

        TextView vipDetail = view.findViewById(R.id.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView saveTextView = view.findViewById(R.id.vip_save_price);
        // Fills the vip_save format string with a fixed "60%". This text does not depend on the
        // fetched prices.
        saveTextView.setText(App.instance.getResources().getString(R.string.vip_save, "60%"));
        // ORing the flag in keeps any paint flags already set, such as antialiasing, and adds a
        // strike-through to the original-price texts.
        yearOriginPriceText.setPaintFlags(yearOriginPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allOriginPriceText.setPaintFlags(allOriginPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthPlanView.setOnClickListener(this);
        yearPlanView.setOnClickListener(this);
        allPlanView.setOnClickListener(this);

        // Both typefaces are created once here, so selectPlan only swaps references on each tap.
        normalTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        hour1Text = view.findViewById(R.id.vip_hour1);
        hour2Text = view.findViewById(R.id.vip_hour2);
        minute1Text = view.findViewById(R.id.vip_minute1);
        minute2Text = view.findViewById(R.id.vip_minute2);
        second1Text = view.findViewById(R.id.vip_second1);
        second2Text = view.findViewById(R.id.vip_second2);

        AutoRollZoomViewPager featureViewPager = view.findViewById(R.id.vip_feature_banner);
        FeaturePagerAdapter pagerAdapter = new FeaturePagerAdapter();
        ArrayList<View> list = new ArrayList<>();
        // Builds one inflated page per entry of vipFeatureImagesId. The inner loop marks an entry
        // as static if its drawable also appears in vipFeatureImagesStaticId.
        for (int i = 0; i < vipFeatureImagesId.length; ++i) {
            int isStaticImage = 0;
            for (int j = 0; j < vipFeatureImagesStaticId.length; ++j) {
                if(vipFeatureImagesId[i] == vipFeatureImagesStaticId[j] ) {
                    isStaticImage = 1;
                    break;
                }
            }
            View v = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView imageView = v.findViewById(R.id.feature_pic);
            TextView textView = v.findViewById(R.id.feature_name);
            ImageView imageViewBg = v.findViewById(R.id.feature_pic_bg);
            if (isStaticImage != 0) {
                com.bumptech.glide.Glide.with(this).load(vipFeatureImagesId[i]).into(imageView);
                textView.setVisibility(View.GONE);
                imageViewBg.setBackground(null);
            } else {
                com.bumptech.glide.Glide.with(this).k().load(vipFeatureImagesId[i]).into(imageView);
                textView.setVisibility(View.VISIBLE);
                imageViewBg.setBackgroundResource(R.drawable.shape_vip_newuser3_item_bg);
            }
            textView.setText(vipFeatureDescriptionId[i]);
            textView.setTextColor(Color.WHITE);
            list.add(v);
        }
        pagerAdapter.setViews(list);
        featureViewPager.setAdapter(pagerAdapter);
        // Start around the middle of the pager, on the first page.
        int startPosition = Integer.MAX_VALUE / 2;
        // This rounds down to a multiple of the page count. With the nine pages here, 1073741823
        // is already a multiple of 9, so the value stays the same. An empty list would make the
        // modulo throw.
        int initialItem = startPosition - startPosition % list.size();
        featureViewPager.setCurrentItem(initialItem);
        featureViewPager.start();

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

        // The placeholder view is sized to the status-bar height, which matters because
        // isTranslucentStatusBar returns true for this screen.
        View v = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(App.instance);
        v.setLayoutParams(params);

        // Runs refreshPriceViews before any fetch is posted, so cached prices show at once and
        // missing ones show loading views. It also selects the year plan for users who are not
        // VIP.
        refreshPriceViews();
        // Month and year prices are fetched together, straight away, if any of the three values is
        // empty. The all-plan fetch checks only the all price and is posted 2000 ms later.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            App.instance.handler.post(new MonthYearPriceTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new AllPlanPriceTask(this), 2000);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // updateCountdown is called once before the timer starts, so the digits are correct as
        // soon as the screen is visible rather than after the first tick.
        updateCountdown();
        countdownTimer.start(new CountdownTimer.ScheduledTask(tickScheduler));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopping here and restarting in onResume keeps the ticks from updating the views while
        // the screen is hidden.
        countdownTimer.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing connection owned by this activity. Handler tasks posted earlier
        // still null-check billingHelper when they run.
        if (billingHelper != null) {
            billingHelper.release();
        }
    }

    @Override
    public void onClick(View view) {
        // Plan views disabled by refreshPriceViews do not deliver clicks, so a purchase is only
        // attempted once that plan's price is shown and the user is not VIP.
        if (view.getId() == R.id.vip_month ||
                view.getId() == R.id.vip_year ||
                view.getId() == R.id.vip_all) {
            selectPlan(view.getId());
            // selectPlan can return early when price views are missing and leave selectedPlan at
            // -1; this guard stops a purchase in that case.
            if (billingHelper != null && selectedPlan != -1) {
                billingHelper.purchase(selectedPlan, trackParams, source);
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click" + variant);
        }
    }

    /**
     * Removing before posting means at most one countdownTick is pending on the shared handler at
     * a time. Each run of this task schedules one update 100 ms later.
     */
    public final Runnable tickScheduler = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(countdownTick);
                App.instance.handler.postDelayed(countdownTick, 100);
            } catch (Exception e) {
                // ignored
            }
        }
    };
    public final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };
    public TextView hour1Text, hour2Text, minute1Text, minute2Text, second1Text, second2Text;
    public final CountdownTimer countdownTimer = new CountdownTimer();

    /**
     * Prints the last two decimal digits of number into two views. For example, 7 shows "0","7",
     * 23 shows "2","3", and 123 would show "2","3".
     */
    public final void setCountdownDigits(TextView digit1, TextView digit2, long number) {
        if (digit1 != null && digit2 != null) {
            digit1.setText("" + (number / 10) % 10);
            digit2.setText("" + (number / 1) % 10);
        }
    }

    /**
     * Returns true only while the offer is still running. Any exception also returns false, and in
     * that case the digits are left as they were.
     */
    public final boolean updateCountdown() {
        try {
            // The offer ends 86400000 ms (one day) after the stored offer time. A negative result
            // means the offer has expired.
            long leftTime = App.instance.prefs.getNewUserOfferTime() + 86400000 - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0) {
                setCountdownDigits(hour1Text, hour2Text, 0);
                setCountdownDigits(minute1Text, minute2Text, 0);
                setCountdownDigits(second1Text, second2Text, 0);
                countdownTimer.stop();
                return false;
            } else if (leftTime >= 86400000) {
                setCountdownDigits(hour1Text, hour2Text, 0);
                setCountdownDigits(minute1Text, minute2Text, 0);
                setCountdownDigits(second1Text, second2Text, 0);
                countdownTimer.stop();
                return false;
            } else {
                // Example: 3,725,000 ms left gives 3725 s, which yields second 5, minute 62 % 60 =
                // 2 and hour 1, displayed as 01:02:05. Because this branch holds only values under
                // a day, hour is at most 23.
                leftTime /= 1000;
                long second = leftTime % 60;
                long minute = leftTime / 60 % 60;
                long hour = leftTime / 3600 % 60;
                setCountdownDigits(hour1Text, hour2Text, hour);
                setCountdownDigits(minute1Text, minute2Text, minute);
                setCountdownDigits(second1Text, second2Text, second);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called from initView and onEvent. The month and year plans share one loading state, while
     * the all plan has its own, which needs both the all price and the all original price.
     */
    public final void refreshPriceViews() {
        if (TextUtils.isEmpty(AppSettings.getMonthPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearPrice()) ||
                TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            monthLoadingView.setVisibility(View.VISIBLE);
            yearLoadingView.setVisibility(View.VISIBLE);
            monthPriceText.setVisibility(View.GONE);
            yearOriginPriceText.setVisibility(View.GONE);
            yearPriceText.setVisibility(View.GONE);
            monthPlanView.setEnabled(false);
            yearPlanView.setEnabled(false);
        } else {
            monthLoadingView.setVisibility(View.GONE);
            yearLoadingView.setVisibility(View.GONE);
            monthPriceText.setVisibility(View.VISIBLE);
            yearOriginPriceText.setVisibility(View.VISIBLE);
            yearPriceText.setVisibility(View.VISIBLE);
            monthPlanView.setEnabled(true);
            yearPlanView.setEnabled(true);
            monthPriceText.setText(AppSettings.getMonthPrice());
            yearPriceText.setText(App.instance.prefs.getYearPrice());
            String yearOriginPrice = App.instance.prefs.getYearOriginPrice();
            yearOriginPriceText.setText(yearOriginPrice);
        }

        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice()) || TextUtils.isEmpty(App.instance.prefs.getAllOriginPrice())) {
            allLoadingView.setVisibility(View.VISIBLE);
            allPriceText.setVisibility(View.GONE);
            allOriginPriceText.setVisibility(View.GONE);
            allPlanView.setEnabled(false);
        } else {
            allLoadingView.setVisibility(View.GONE);
            allPriceText.setVisibility(View.VISIBLE);
            allOriginPriceText.setVisibility(View.VISIBLE);
            allPlanView.setEnabled(true);
            allPriceText.setText(App.instance.prefs.getAllPrice());
            allOriginPriceText.setText(App.instance.prefs.getAllOriginPrice());
        }

        // The VIP check runs last so that it overrides the enabling above. For users who are not
        // VIP, every refresh resets the selection to the year plan, replacing any plan picked
        // earlier.
        if (App.instance.isVip()) {
            monthPlanView.setEnabled(false);
            yearPlanView.setEnabled(false);
            allPlanView.setEnabled(false);
        } else {
            selectPlan(R.id.vip_year);
        }
    }

    public final void selectPlan(int viewId) {
        // If any of these four views is missing, both the styling and selectedPlan are left
        // unchanged.
        if (monthPriceText == null ||
                yearPriceText == null ||
                yearOriginPriceText == null ||
                allPriceText == null) {
            return;
        }
        // Every plan is first reset to normal weight, white text and the unselected background, so
        // exactly one plan ends up highlighted. An unknown id leaves none highlighted, but
        // selectedPlan keeps its previous value.
        monthPriceText.setTypeface(normalTypeface);
        yearPriceText.setTypeface(normalTypeface);
        allPriceText.setTypeface(normalTypeface);
        monthTitleText.setTypeface(normalTypeface);
        yearTitleText.setTypeface(normalTypeface);
        allTitleText.setTypeface(normalTypeface);
        monthPriceText.setTextColor(Color.WHITE);
        yearPriceText.setTextColor(Color.WHITE);
        yearOriginPriceText.setTextColor(Color.WHITE);
        allOriginPriceText.setTextColor(Color.WHITE);
        allPriceText.setTextColor(Color.WHITE);
        monthTitleText.setTextColor(Color.WHITE);
        yearTitleText.setTextColor(Color.WHITE);
        allTitleText.setTextColor(Color.WHITE);
        monthPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
        yearPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
        allPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
        if (viewId == R.id.vip_month) {
            monthPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_selected);
            monthPriceText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            monthTitleText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            monthPriceText.setTypeface(boldTypeface);
            monthTitleText.setTypeface(boldTypeface);
            selectedPlan = 0;
        } else if (viewId == R.id.vip_year) {
            yearPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_selected);
            yearPriceText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            yearOriginPriceText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            yearTitleText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            yearPriceText.setTypeface(boldTypeface);
            yearTitleText.setTypeface(boldTypeface);
            selectedPlan = 1;
        } else if (viewId == R.id.vip_all) {
            allPlanView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_selected);
            allPriceText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            allOriginPriceText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            allTitleText.setTextColor(ResourceCompat.getColor(App.instance,R.color.theme_text_primary_black));
            allPriceText.setTypeface(boldTypeface);
            allTitleText.setTypeface(boldTypeface);
            selectedPlan = 2;
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Only event types 1011 and 1012 rebuild the price views. All other events are ignored
        // here.
        if (event.type == 1011 ||
                event.type == 1012) {
            refreshPriceViews();
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and the analytics event fire on every tap, even when the throttle below
        // returns early.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentTime = System.currentTimeMillis();
            // 40 * 100 = 4000 ms. A second tap within four seconds of the last accepted one
            // requests nothing. lastRestoreTime starts at 0, so the first tap always passes.
            if (currentTime - lastRestoreTime <= 40 * 100) {
                return;
            }
            lastRestoreTime = currentTime;
            // Subscription restore is posted at once and in-app restore 2000 ms later. Each task
            // checks the network when it runs, not at tap time, and logs a failure event if there
            // is no connection.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingHelper != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            billingHelper.restoreSubscriptions();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail","reason","none_network");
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
                            Analytics.getInstance().logEventWithParam("adfree_request_fail","reason","none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Time of the last restore tap that got past the throttle in onRightClicked, in
     * System.currentTimeMillis() units.
     */
    public long lastRestoreTime;

    static {
        DEFAULT_POSITION = 0;
    }
}
