/*
 * Builds and runs a subscription purchase screen offering month, year and lifetime plans. initView
 * wires the views, logs the page view, fills a rolling feature banner and the toolbar, then calls
 * refreshPrices, which shows cached prices or loading spinners and re-selects the year plan;
 * onEvent calls refreshPrices again for event codes 1011 and 1012. Tapping a plan card calls
 * selectPlan to restyle the cards and record the index, then starts a purchase with that index. A
 * 24-hour offer countdown is redrawn by updateCountdown, driven by countdownTimer between onResume
 * and onStop, and the toolbar's right button runs a throttled restore.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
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
import java.util.List;

import settings.AppSettings;
import adapter.FeaturePagerAdapter;
import purchase.BillingHelper;
import purchase.DelayedPriceRetry;
import purchase.LoadPricesTask;
import compat.ResourceCompat;
import event.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.NetworkUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public class VipBillingActivity8NewUser extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public BillingHelper controller;
    /**
     * Time in epoch milliseconds of the last restore tap that was acted on; it starts at 0, so the
     * first tap always passes the 4-second check.
     */
    public long lastRestoreClickTime;
    public TextView monthPrice;
    public TextView yearPrice;
    public TextView yearOriginPrice;
    public TextView allPrice;
    public TextView allOriginPrice;
    public TextView monthText;
    public TextView yearText;
    public TextView allText;
    public View monthPlan;
    public View yearPlan;
    public View allPlan;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;
    /**
     * Index passed to BillingHelper.purchase: 0 for month, 1 for year, 2 for lifetime, and -1
     * until a plan card has been selected.
     */
    public int selectedPlan = -1;
    public TextView hourDigit1;
    public TextView hourDigit2;
    public TextView minuteDigit2;
    public TextView minuteDigit1;
    public TextView secondDigit1;
    public TextView secondDigit2;
    /**
     * Tracking strings sent with analytics and with every purchase call; both stay non-null
     * because initView replaces an empty or missing "source" extra with "".
     */
    public String vipSource = "";
    public String sourceExtra = "";

    /**
     * Resets all three cards to the unselected look (regular type, highlight colour, alpha 0.9,
     * unselected background), then restyles only the matching card and records its index. An id
     * that matches no card leaves every card unselected and keeps the previous selectedPlan. Only
     * four views are null-checked, so it must run after initView has found the rest.
     */
    public final void selectPlan(int planId) {
        if (monthPrice == null || yearPrice == null || yearOriginPrice == null || allPrice == null) {
            return;
        }
        monthPrice.setTypeface(regularTypeface);
        yearPrice.setTypeface(regularTypeface);
        allPrice.setTypeface(regularTypeface);
        monthText.setTypeface(regularTypeface);
        yearText.setTypeface(regularTypeface);
        allText.setTypeface(regularTypeface);
        monthPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearOriginPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allOriginPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        monthText.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearText.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allText.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        monthPlan.setAlpha(0.9f);
        yearPlan.setAlpha(0.9f);
        allPlan.setAlpha(0.9f);
        monthPlan.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        yearPlan.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        allPlan.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        if (planId == R.id.vip_month) {
            monthPlan.setAlpha(1.0f);
            monthPlan.setBackgroundResource(R.drawable.shape_vip_item_selected);
            monthPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            monthText.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            monthPrice.setTypeface(boldTypeface);
            monthText.setTypeface(boldTypeface);
            selectedPlan = 0;
        } else if (planId == R.id.vip_year) {
            yearPlan.setAlpha(1.0f);
            yearPlan.setBackgroundResource(R.drawable.shape_vip_item_selected);
            yearPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            // The year and lifetime cards also whiten their struck-through original price, while
            // the month card has none.
            yearOriginPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            yearText.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            yearPrice.setTypeface(boldTypeface);
            yearText.setTypeface(boldTypeface);
            selectedPlan = 1;
        } else if (planId == R.id.vip_all) {
            allPlan.setAlpha(1.0f);
            allPlan.setBackgroundResource(R.drawable.shape_vip_item_selected);
            allPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allOriginPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allText.setTextColor(ResourceCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allPrice.setTypeface(boldTypeface);
            allText.setTypeface(boldTypeface);
            selectedPlan = 2;
        }
    }

    @Override
    public int getResID() {
        // Picks a layout from the screen's height-to-width ratio. For example, 1920x1080 gives
        // 1.777, which is at most 1.78 and uses the short layout, while 2340x1080 gives about 2.17
        // and uses the regular one. Without a WindowManager the regular layout is used.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            float ratio = 1.0f * metrics.heightPixels / metrics.widthPixels;
            if (ratio <= 1.78) {
                return R.layout.activity_vip_billing8_short;
            }
        }
        return R.layout.activity_vip_billing8;
    }

    /**
     * Month and year are handled as one group: both stay disabled behind spinners unless all three
     * cached strings (month, year, year original) are non-empty. Lifetime needs both of its
     * strings. A VIP user then gets every card disabled. Otherwise the year card is re-selected on
     * every call, so a later refresh discards any earlier selection.
     */
    public final void refreshPrices() {
        // month and year
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);

            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);
            monthPlan.setEnabled(false);
            yearPlan.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);

            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthPlan.setEnabled(true);
            yearPlan.setEnabled(true);

            final String subPrice = AppSettings.getMonthPrice();
            monthPrice.setText(subPrice);

            final String yearPriceValue = App.instance.prefs.getYearPrice();
            yearPrice.setText(yearPriceValue);

            final String yearRawprice = App.instance.prefs.getYearOriginPrice();
            yearOriginPrice.setText(yearRawprice);
        }

        // forever
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())
                || TextUtils.isEmpty(App.instance.prefs.getLifetimeOriginPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allPlan.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allPlan.setEnabled(true);
            final String lifePrice = App.instance.prefs.getLifetimePrice();
            allPrice.setText(lifePrice);
            final String lifeRawprice = App.instance.prefs.getLifetimeOriginPrice();
            allOriginPrice.setText(lifeRawprice);
        }
        // This runs after the enable steps above, so for a VIP user it disables even the cards
        // whose prices just loaded.
        if (App.instance.isVip()) {
            monthPlan.setEnabled(false);
            yearPlan.setEnabled(false);
            allPlan.setEnabled(false);
        } else {
            selectPlan(R.id.vip_year);
        }
    }

    /**
     * Shows the last two decimal digits of value, tens in the first view and units in the second.
     * For example, 7 shows "0" and "7", and 123 shows "2" and "3". Larger parts are dropped, and
     * if either view is missing nothing is shown.
     */
    public final void showTwoDigits(TextView textView1, TextView textView2, long value) {
        if (textView1 == null || textView2 == null) {
            return;
        }
        textView1.setText("" + (value / 10 % 10));
        textView2.setText("" + (value / 1 % 10));
    }

    @Override
    public void initView(View view) {
        // The billing helper is created before any listener is attached, so onClick, the restore
        // runnables and onDestroy can use it.
        controller = new BillingHelper(this);
        monthPrice = view.findViewById(R.id.vip_month_price);
        yearPrice = view.findViewById(R.id.vip_year_price);
        yearOriginPrice = view.findViewById(R.id.vip_year_originprice);
        allPrice = view.findViewById(R.id.vip_all_price);
        allOriginPrice = view.findViewById(R.id.vip_all_originprice);
        monthText = view.findViewById(R.id.vip_month_text);
        yearText = view.findViewById(R.id.vip_year_text);
        allText = view.findViewById(R.id.vip_all_text);
        monthPlan = view.findViewById(R.id.vip_month);
        yearPlan = view.findViewById(R.id.vip_year);
        allPlan = view.findViewById(R.id.vip_all);
        monthLoading = view.findViewById(R.id.vip_month_loading);
        yearLoading = view.findViewById(R.id.vip_year_loading);
        allLoading = view.findViewById(R.id.vip_all_loading);

        final int from = getIntent().getIntExtra("from", -1);
        sourceExtra = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(sourceExtra)) {
            sourceExtra = "";
        }
        // The source string combines the launch "from" extra (default -1) with this page's key
        // "8". The show event appends the raw source extra after "&".
        vipSource = AppSettings.buildVipSource(from, AppSettings.vipPageKey("8"));
        Analytics.getInstance()
                .logEventWithParam("vip_show", "key_vip_show", vipSource + "&" + sourceExtra);
        Analytics.getInstance().logEvent("vip_show8");

        TextView vipDetialText = view.findViewById(R.id.vip_detail);
        vipDetialText.setMovementMethod(ScrollingMovementMethod.getInstance());
        final TextView saveTv = view.findViewById(R.id.vip_save_price);
        // The save label is filled with a fixed "60%", not computed from the loaded prices.
        String save = App.instance.getResources().getString(R.string.vip_save, "60%");
        saveTv.setText(save);
        // Adds the strike-through flag to the existing paint flags so the original prices appear
        // crossed out, with their other flags kept.
        yearOriginPrice.setPaintFlags(yearOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allOriginPrice.setPaintFlags(allOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthPlan.setOnClickListener(this);
        yearPlan.setOnClickListener(this);
        allPlan.setOnClickListener(this);
        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        hourDigit1 = view.findViewById(R.id.vip_hour1);
        hourDigit2 = view.findViewById(R.id.vip_hour2);
        minuteDigit1 = view.findViewById(R.id.vip_minute1);
        minuteDigit2 = view.findViewById(R.id.vip_minute2);
        secondDigit1 = view.findViewById(R.id.vip_second1);
        secondDigit2 = view.findViewById(R.id.vip_second2);

        AutoRollZoomViewPager pager = view.findViewById(R.id.vip_feature_banner);
        List<View> viewList = new ArrayList<>();
        FeaturePagerAdapter adapter = new FeaturePagerAdapter();
        // featureImages and featureTitleIds are read as parallel arrays by index, so the title
        // array must be at least as long as the image array. An image also listed in bannerImages
        // is shown without its title.
        for (int i = 0; i < featureImages.length; i++) {
            boolean isbanner = false;
            for (int j = 0; j < bannerImages.length; j++) {
                if (featureImages[i] == bannerImages[j]) {
                    isbanner = true;
                    break;
                }
            }
            View featureLayout = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView feature = featureLayout.findViewById(R.id.feature_pic);
            TextView title = featureLayout.findViewById(R.id.feature_name);
            ImageView bg = featureLayout.findViewById(R.id.feature_pic_bg);
            if (isbanner) {
                com.bumptech.glide.Glide.with(this).load(featureImages[i]).into(feature);
                title.setVisibility(View.GONE);
            } else {
                // Non-banner images go through an extra k() step on the request before loading,
                // unlike banner images.
                com.bumptech.glide.Glide.with(this).k().load(featureImages[i]).into(feature);
                title.setVisibility(View.VISIBLE);
            }
            bg.setBackground(null);
            title.setText(featureTitleIds[i]);
            viewList.add(featureLayout);
        }
        adapter.setViews(viewList);
        pager.setAdapter(adapter);
        // Starts at the largest multiple of the page count that is not above 1073741823. With the
        // nine views here, 1073741823 is itself divisible by nine, so the start index is
        // 1073741823 and lines up with the first feature.
        pager.setCurrentItem(1073741823 - (1073741823 % viewList.size()));
        pager.start();

        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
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

        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusbar.getLayoutParams();
        // The placeholder view is resized to the status bar height so content starts below it,
        // since this screen asks for a transparent status bar.
        lp.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(lp);

        // Renders whatever prices are cached right away. Missing month or year prices post a
        // LoadPricesTask, and a missing lifetime price posts a DelayedPriceRetry two seconds
        // later. The screen is redrawn only when onEvent calls refreshPrices again.
        refreshPrices();
        // if prices are missing, post a task to load them
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            App.instance.handler.post(new LoadPricesTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedPriceRetry(this), 2000); // after 2 second
        }
    }

    public final CountdownTimer countdownTimer = new CountdownTimer();

    /**
     * Each tick removes any pending countdownUpdater before posting a new one 100 ms later, so at
     * most one redraw is queued on the shared handler at a time. Any exception is swallowed.
     */
    public final Runnable countdownTicker = new Runnable() {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownUpdater);
                App.instance.handler.postDelayed(countdownUpdater, 100);
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Returns true only while the offer window is running. The window ends 86,400,000 ms (24 h)
     * after the stored start time. Outside the window, on either side, all digits show 00 and the
     * timer is stopped. For example, 3,723,000 ms left gives hour 1, minute 62 % 60 = 2 and second
     * 3723 % 60 = 3, shown as 01:02:03. Because leftTime is under 24 h inside the window, the hour
     * never reaches the % 60 wrap.
     */
    public final boolean updateCountdown() {
        boolean hasCountdown = false;
        try {
            long countdownTimestamp = App.instance.prefs.getCountdownStartTime() + 86400 * 1000L;
            final long leftTime = countdownTimestamp - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            if (leftTime <= 0) {
                showTwoDigits(hourDigit1, hourDigit2, 0);
                showTwoDigits(minuteDigit1, minuteDigit2, 0);
                showTwoDigits(secondDigit1, secondDigit2, 0);
                countdownTimer.stop();
                hasCountdown = false;
            } else if (leftTime >= 86400 * 1000L) {
                showTwoDigits(hourDigit1, hourDigit2, 0);
                showTwoDigits(minuteDigit1, minuteDigit2, 0);
                showTwoDigits(secondDigit1, secondDigit2, 0);
                countdownTimer.stop();
                hasCountdown = false;
            } else {
                final long second = (leftTime / 1000L) % 60;
                final long minute = (leftTime / (1000L * 60L)) % 60;
                final long hour = (leftTime / (1000L * 60L * 60L)) % 60;
                showTwoDigits(hourDigit1, hourDigit2, hour);
                showTwoDigits(minuteDigit1, minuteDigit2, minute);
                showTwoDigits(secondDigit1, secondDigit2, second);
                hasCountdown = true;
            }
        } catch(Exception e) {
        }
        return hasCountdown;
    }

    public final Runnable countdownUpdater = new Runnable() {
        @Override
        public final void run() {
            updateCountdown();
        }
    };

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public final boolean isTransparentStatus() {
        return true;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Codes 1011 and 1012 both redraw the prices, and every other code is ignored.
        switch (event.code) {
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
     * Feature slides in banner order. The first entry also appears in bannerImages, so it is the
     * one slide shown without a title.
     */
    public int[] featureImages = {
            R.drawable.vip_new_user_top,
            R.drawable.vip_gif_template, R.drawable.vip_gif_logo, R.drawable.vip_gif_custom,
            R.drawable.vip_gif_text_logo, R.drawable.vip_gif_text_font, R.drawable.vip_gif_picture,
            R.drawable.vip_gif_background, R.drawable.vip_gif_remove_ads};

    public int[] bannerImages = {
            R.drawable.vip_new_user_top};

    /**
     * Title for each slide, matched by index to featureImages.
     */
    public int[] featureTitleIds = {
            R.string.vip_new_user_des,
            R.string.vip_des1, R.string.vip_des3, R.string.vip_des4,
            R.string.vip_des8, R.string.vip_des7, R.string.vip_des9,
            R.string.vip_des10, R.string.vip_des6};

    /**
     * A single tap on a plan card both selects it and starts the purchase at once. Both
     * continue-click events are logged even if no purchase call is made.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_all || id == R.id.vip_month || id == R.id.vip_year) {
            selectPlan(v.getId());
            // selectPlan has just set selectedPlan from a valid card id, so the -1 check only
            // matters if that assignment was skipped.
            if (controller != null && selectedPlan != -1) {
                controller.purchase(selectedPlan, vipSource, sourceExtra);
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click8");
        }
    }

    /**
     * The toast and the restore event are logged on every tap. The billing calls are throttled so
     * they run only when more than 4000 ms have passed since the last accepted tap.
     */
    @Override
    public void onRightClicked(View v) {
        if (isFinishing())
            return;
        Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        // if the restore call is within 4 seconds we shall ignore it
        long now = System.currentTimeMillis();
        if (now - lastRestoreClickTime > (long) (4 * 1000L)) {
            lastRestoreClickTime = now;
            // Restore is posted at once and a purchase refresh two seconds later. Each checks the
            // network when it runs, so one can succeed while the other logs a no-network failure.
            App.instance.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (controller != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            controller.restorePurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (controller != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            controller.refreshPurchases();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateCountdown();
        countdownTimer.start(new CountdownTimer.ScheduledTask(countdownTicker));
    }

    @Override
    public final void onStop() {
        // Stopping here pairs with the start in onResume, so repeated resume and stop cycles each
        // start the timer only once. updateCountdown may also stop it early once the window has
        // ended.
        super.onStop();
        countdownTimer.stop();
    }
}
