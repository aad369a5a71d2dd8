/*
 * Sells subscription plans to new users on a screen with three plan rows, a rolling feature banner
 * and a 24-hour offer countdown. initView finds the views, logs the show event, builds the banner
 * and toolbar, then calls refreshPrices, which fills the rows from stored price strings and
 * preselects the yearly plan. When prices are missing, loaders are posted, and onEvent calls
 * refreshPrices again on the matching event types. Tapping a row selects it and starts a
 * BillingHelper purchase with the chosen index. The countdown is recomputed from a stored start
 * time on each tick between onResume and onStop.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.graphics.Color;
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

import settings.AppSettings;

import events.EventMessage;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.NetworkUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import adapter.FeaturePagerAdapter;

import purchase.AllPlanPriceLoader;
import purchase.BillingHelper;
import purchase.SubscriptionPriceLoader;

import z.b_2;

public class VipBillingActivityNewUser6 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Index passed to BillingHelper.purchase: 0 monthly, 1 yearly, 2 all; -1 means no row has been
     * selected yet.
     */
    public int selectedPlan = -1;
    public TextView monthPrice;
    public TextView yearPrice;
    public TextView yearOriginPrice;
    public TextView allPrice;
    public TextView allOriginPrice;
    public TextView monthText;
    public TextView yearText;
    public TextView allText;
    public View monthView;
    public View yearView;
    public View allView;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Time of the last accepted restore tap, in milliseconds; starting at 0 lets the first tap
     * through.
     */
    public long lastRestoreTime;
    public BillingHelper billingHelper;
    /**
     * Built in initView from the "from" extra and the page name, then sent with the show event and
     * each purchase.
     */
    public String trackKey = "";
    public String source = "";

    /**
     * Appended to analytics event names and used to build the page name, so this screen's events
     * stay separate from the other variants.
     */
    public String variantSuffix = "_n6";

    /**
     * Matched by index with featureDescriptions, so both arrays must keep the same length and
     * order; each holds 9 entries.
     */
    public int[] featureImages = {R.drawable.vip_newuser5_top, R.drawable.vip_gif_template_de, R.drawable.vip_gif_logo_de, R.drawable.vip_gif_custom_us, R.drawable.vip_gif_text_logo, R.drawable.vip_gif_text_font_de, R.drawable.vip_gif_picture_de, R.drawable.vip_gif_background_id, R.drawable.vip_gif_remove_ads_us};
    // Images shown as static pictures without a feature name
    public int[] staticFeatureImages = {R.drawable.vip_newuser5_top};
    public int[] featureDescriptions = {R.string.vip_new_user_des, R.string.vip_des1, R.string.vip_des3, R.string.vip_des4, R.string.vip_des8, R.string.vip_des7, R.string.vip_des9, R.string.vip_des10, R.string.vip_des6};

    public Typeface boldTypeface = null;
    public Typeface regularTypeface = null;
    public TextView hourDigit1;
    public TextView hourDigit2;
    public TextView minuteDigit1;
    public TextView minuteDigit2;
    public TextView secondDigit1;
    public TextView secondDigit2;
    /**
     * Started in onResume and stopped in onStop, or by updateCountdown once the offer has ended.
     */
    public final CountdownTimer countdownTimer;
    public final Runnable countdownPoster;
    public final Runnable countdownTicker;

    /**
     * Both runnables are built here because they are final and refer to each other.
     */
    public VipBillingActivityNewUser6() {
        countdownTimer = new CountdownTimer();
        countdownPoster = () -> {
            try {
                // Removing before posting keeps at most one pending ticker on the shared handler,
                // however often the timer fires. The field is read through
                // VipBillingActivityNewUser6.this because Java rejects a simple-name read of a
                // blank final field inside a lambda before that field is assigned.
                App.instance.handler.removeCallbacks(VipBillingActivityNewUser6.this.countdownTicker);
                App.instance.handler.postDelayed(VipBillingActivityNewUser6.this.countdownTicker, 100L);
            } catch (Exception e) {
            }
        };
        countdownTicker = () -> updateCountdown();
        selectedPlan = -1;
    }

    @Override
    public int getResID() {
        // Picks the layout by screen shape. For example, 1080x1920 gives 1920/1080 ≈ 1.777, which
        // is at most 1.78, so the short layout is used. 1080x2340 gives about 2.17, so the regular
        // one is used. Without a WindowManager the regular layout is returned.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            if (((float) displayMetrics.heightPixels) / ((float) displayMetrics.widthPixels) <= 1.78) {
                return R.layout.activity_vip_billing_newuser6_short;
            }
        }
        return R.layout.activity_vip_billing_newuser6;
    }

    @Override
    public final int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        int i = eventMessage.type;
        // Only these two event types change the stored prices this screen shows; all other events
        // are ignored.
        if (i == 1011 || i == 1012) {
            refreshPrices();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        countdownTimer.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Draws the digits at once, so the first frame does not wait for the timer's first tick.
        updateCountdown();
        countdownTimer.start(new CountdownTimer.TickTask(countdownPoster));
    }

    // The offer lasts 24 hours from its start time; returns whether it is still running.
    public final boolean updateCountdown() {
        boolean running = true;
        try {
            // Adding 86400000 ms to the stored start time gives the offer's end. leftTime is what
            // remains of that window, measured from now.
            long leftTime = (App.instance.preferences.getNewUserVipStartTime() + 86400000) - System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("updateCountTime leftTime = ");
            sb.append(leftTime);
            Log.e("VipSpecial", sb.toString());

            if (leftTime > 0) {
                // A value of 86400000 or more means the start time lies in the future. That case
                // is handled like an expired offer: zeros are shown and the timer stops.
                if (leftTime < 86400000) {
                    // Example: leftTime 3723000 ms gives 3723 seconds, shown as hours 1, minutes
                    // 62 % 60 = 2, seconds 3, that is 01:02:03. Because leftTime is under a day,
                    // hours stays below 24, so the % 60 on hours never changes the value.
                    long totalSeconds = leftTime / 1000;
                    long seconds = totalSeconds % 60;
                    long minutes = (totalSeconds / 60) % 60;
                    long hours = ((totalSeconds / 60) / 60) % 60;
                    showCountdownDigits(hourDigit1, hourDigit2, hours);
                    showCountdownDigits(minuteDigit1, minuteDigit2, minutes);
                    showCountdownDigits(secondDigit1, secondDigit2, seconds);
                } else {
                    showCountdownDigits(hourDigit1, hourDigit2, 0);
                    showCountdownDigits(minuteDigit1, minuteDigit2, 0);
                    showCountdownDigits(secondDigit1, secondDigit2, 0);
                    countdownTimer.stop();
                    return false;
                }
            } else {
                showCountdownDigits(hourDigit1, hourDigit2, 0);
                showCountdownDigits(minuteDigit1, minuteDigit2, 0);
                showCountdownDigits(secondDigit1, secondDigit2, 0);
                countdownTimer.stop();
                return false;
            }
        } catch (Exception e) {
            // Any failure while reading or drawing reports the countdown as not running, but the
            // timer is left as it is.
            running = false;
        }

        return running;
    }

    /**
     * Despite the parameter names, the two views are the tens and units digits of one value. For
     * example, 42 shows "4" and "2"; only the last two digits of larger values would appear.
     * Nothing is drawn if either view is missing.
     */
    public final void showCountdownDigits(final TextView hourText, final TextView minuteText, final long count ) {
        if (!(hourText == null || minuteText == null)) {
            hourText.setText("" + ((count / 10) % 10));
            minuteText.setText("" + ((count / 1) % 10));
        }
    }

    @Override
    public void initView(View view) {
        // Created first so that onClick, onRightClicked and onDestroy find it set.
        billingHelper = new BillingHelper(this);
        monthPrice = (TextView) view.findViewById(R.id.vip_month_price);
        yearPrice = (TextView) view.findViewById(R.id.vip_year_price);
        yearOriginPrice = (TextView) view.findViewById(R.id.vip_year_originprice);
        allPrice = (TextView) view.findViewById(R.id.vip_all_price);
        allOriginPrice = (TextView) view.findViewById(R.id.vip_all_originprice);
        monthText = (TextView) view.findViewById(R.id.vip_month_text);
        yearText = (TextView) view.findViewById(R.id.vip_year_text);
        allText = (TextView) view.findViewById(R.id.vip_all_text);
        monthView = view.findViewById(R.id.vip_month);
        yearView = view.findViewById(R.id.vip_year);
        allView = view.findViewById(R.id.vip_all);
        monthLoading = view.findViewById(R.id.vip_month_loading);
        yearLoading = view.findViewById(R.id.vip_year_loading);
        allLoading = view.findViewById(R.id.vip_all_loading);

        int intExtra = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        // A missing "source" extra becomes "" so the analytics string never contains "null".
        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        trackKey = AppSettings.buildSourceKey(intExtra, AppSettings.getPageName(variantSuffix));
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", trackKey + "&" + source);
        Analytics.getInstance().logEvent("vip_show" + variantSuffix);

        ((TextView) view.findViewById(R.id.vip_detail)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) view.findViewById(R.id.vip_save_price)).setText(App.instance.getResources().getString(R.string.vip_save, "60%"));

        // ORs bit 16 into the existing paint flags of both original-price views and keeps their
        // other flags.
        yearOriginPrice.setPaintFlags(16 | yearOriginPrice.getPaintFlags());
        allOriginPrice.setPaintFlags(16 | allOriginPrice.getPaintFlags());

        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        allView.setOnClickListener(this);

        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        hourDigit1 = (TextView) view.findViewById(R.id.vip_hour1);
        hourDigit2 = (TextView) view.findViewById(R.id.vip_hour2);
        minuteDigit1 = (TextView) view.findViewById(R.id.vip_minute1);
        minuteDigit2 = (TextView) view.findViewById(R.id.vip_minute2);
        secondDigit1 = (TextView) view.findViewById(R.id.vip_second1);
        secondDigit2 = (TextView) view.findViewById(R.id.vip_second2);

        AutoRollZoomViewPager viewPager = view.findViewById(R.id.vip_feature_banner);
        FeaturePagerAdapter featurePagerAdapter = new FeaturePagerAdapter();
        ArrayList<View> arrayList = new ArrayList<>();

        // Pages whose image is in staticFeatureImages load as a still image, with no name and no
        // background. All other pages load as GIFs, with their description and the item
        // background.
        for (int i = 0; i < featureImages.length; i++) {
            boolean already = false;
            for (int i2 = 0; i2 < staticFeatureImages.length; i2++) {
                if (featureImages[i] == staticFeatureImages[i2]) {
                    already = true;
                }
            }
            View viewLayout = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView imageView = (ImageView) viewLayout.findViewById(R.id.feature_pic);
            TextView textView = (TextView) viewLayout.findViewById(R.id.feature_name);
            ImageView imageView2 = (ImageView) viewLayout.findViewById(R.id.feature_pic_bg);
            if (already) {
                com.bumptech.glide.Glide.with(this).load(featureImages[i]).into(imageView);
                textView.setVisibility(View.GONE);
                imageView2.setBackground(null);
            } else {
                com.bumptech.glide.Glide.with(this).asGif().load(featureImages[i]).into(imageView);
                textView.setVisibility(View.VISIBLE);
                imageView2.setBackgroundResource(R.drawable.shape_vip_newuser5_item_bg);
            }
            // The text is set even on hidden names, which is why featureDescriptions needs an
            // entry for every image.
            textView.setText(featureDescriptions[i]);
            textView.setTextColor(Color.parseColor("#182788"));
            arrayList.add(viewLayout);
        }
        featurePagerAdapter.setViews(arrayList);
        viewPager.setAdapter(featurePagerAdapter);
        // Subtracting the remainder gives a large multiple of the page count. With the 9 pages
        // here, 1073741823 % 9 is 0, so the pager starts at 1073741823 itself. Any position taken
        // modulo the count therefore starts on the first page, with plenty of room to scroll
        // backwards.
        viewPager.setCurrentItem(1073741823 - (1073741823 % arrayList.size()));
        viewPager.start();

        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(b_2.c(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(b_2.b(App.instance, R.color.white));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        // Sizes the placeholder to the status bar height, so content below it clears the bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layoutParams);

        // Shows the loading state before any loader runs. The check below repeats refreshPrices'
        // conditions and must stay in step with them.
        refreshPrices();
        if (TextUtils.isEmpty(AppSettings.getMonthlyPrice()) || TextUtils.isEmpty(App.instance.preferences.getYearlyPrice()) || TextUtils.isEmpty(App.instance.preferences.getYearlyOriginalPrice())) {
            App.instance.handler.post(new SubscriptionPriceLoader(this));
        }
        if (TextUtils.isEmpty(App.instance.preferences.getAllPlanPrice())) {
            // The all-plan price is requested 2000 ms after the subscription prices, not at the
            // same time.
            App.instance.handler.postDelayed(new AllPlanPriceLoader(this), 2000L);
        }
    }

    /**
     * Recomputes the whole price area from stored strings on each call. A row is enabled only when
     * every string it needs is non-empty; otherwise it shows its loading view and is disabled. The
     * monthly price comes from AppSettings, while the other prices come from
     * App.instance.preferences.
     */
    public final void refreshPrices() {
        if (!TextUtils.isEmpty(AppSettings.getMonthlyPrice()) && !TextUtils.isEmpty(App.instance.preferences.getYearlyPrice()) && !TextUtils.isEmpty(App.instance.preferences.getYearlyOriginalPrice())) {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthView.setEnabled(true);
            yearView.setEnabled(true);
            monthPrice.setText(AppSettings.getMonthlyPrice());
            yearPrice.setText(App.instance.preferences.getYearlyPrice());
            String originPrice = App.instance.preferences.getYearlyOriginalPrice();

            yearOriginPrice.setText(originPrice);
        } else {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);
            monthView.setEnabled(false);
            yearView.setEnabled(false);
        }
        if (!TextUtils.isEmpty(App.instance.preferences.getAllPlanPrice()) && !TextUtils.isEmpty(App.instance.preferences.getAllPlanOriginalPrice())) {
            allLoading.setVisibility(View.GONE);

            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allView.setEnabled(true);

            allPrice.setText(App.instance.preferences.getAllPlanPrice());
            allOriginPrice.setText(App.instance.preferences.getAllPlanOriginalPrice());
        } else {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allView.setEnabled(false);
        }
        // A VIP user gets all rows disabled and no preselection, so no purchase can start from
        // this screen.
        if (App.instance.isVip()) {
            monthView.setEnabled(false);
            yearView.setEnabled(false);
            allView.setEnabled(false);
            return;
        }
        // Every refresh, including one triggered by a price event, resets the selection to the
        // yearly row and sets selectedPlan to 1.
        selectPlan(R.id.vip_year);
    }

    /**
     * Resets every row to white regular text and the unselected background, then highlights only
     * the row whose id matches. An unknown id leaves every row unselected and selectedPlan
     * unchanged. The null check covers only the four price views.
     */
    public final void selectPlan(int i) {
        if (monthPrice != null && yearPrice != null && yearOriginPrice != null && allPrice != null) {
            int parseColor = Color.parseColor("#182788");
            monthPrice.setTypeface(regularTypeface);
            yearPrice.setTypeface(regularTypeface);
            allPrice.setTypeface(regularTypeface);
            monthText.setTypeface(regularTypeface);
            yearText.setTypeface(regularTypeface);
            allText.setTypeface(regularTypeface);
            monthPrice.setTextColor(Color.WHITE);
            yearPrice.setTextColor(Color.WHITE);
            yearOriginPrice.setTextColor(Color.WHITE);
            allOriginPrice.setTextColor(Color.WHITE);
            allPrice.setTextColor(Color.WHITE);
            monthText.setTextColor(Color.WHITE);
            yearText.setTextColor(Color.WHITE);
            allText.setTextColor(Color.WHITE);
            monthView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
            yearView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
            allView.setBackgroundResource(R.drawable.shape_vip_newuser4_item_unselected);
            if (i == R.id.vip_month) {
                monthView.setBackgroundResource(R.drawable.shape_vip_newuser6_item_selected);
                monthPrice.setTextColor(parseColor);
                monthText.setTextColor(parseColor);
                monthPrice.setTypeface(boldTypeface);
                monthText.setTypeface(boldTypeface);
                selectedPlan = 0;
            } else if (i == R.id.vip_year) {
                yearView.setBackgroundResource(R.drawable.shape_vip_newuser6_item_selected);
                yearPrice.setTextColor(parseColor);
                yearOriginPrice.setTextColor(parseColor);
                yearText.setTextColor(parseColor);
                yearPrice.setTypeface(boldTypeface);
                yearText.setTypeface(boldTypeface);
                selectedPlan = 1;
            } else if (i == R.id.vip_all) {
                allView.setBackgroundResource(R.drawable.shape_vip_newuser6_item_selected);
                allPrice.setTextColor(parseColor);
                allOriginPrice.setTextColor(parseColor);
                allText.setTextColor(parseColor);
                allPrice.setTypeface(boldTypeface);
                allText.setTypeface(boldTypeface);
                selectedPlan = 2;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click both selects the row and starts the purchase. Rows are disabled while their
        // prices are missing or the user is VIP, and disabled views receive no clicks.
        if (id == R.id.vip_year || id == R.id.vip_month || id == R.id.vip_all) {
            selectPlan(view.getId());
            if (billingHelper != null && selectedPlan != -1) {
                billingHelper.purchase(selectedPlan, trackKey, source);
            }
            // Both click events are logged even when no purchase call is made.
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click" + variantSuffix);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            // The toast and the restore event fire on every tap, including taps inside the
            // 4-second window.
            Toast.makeText(this, (int) R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentTimeMillis = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted tap stop here. For example, taps at 10000
            // and 13000 ms run the restore once, and a tap at 14001 ms runs it again.
            if (currentTimeMillis - lastRestoreTime <= 4000) {
                return;
            }

            lastRestoreTime = currentTimeMillis;
            App.instance.handler.post(() -> {
                if (billingHelper != null) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        billingHelper.restorePurchases();
                    } else {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            });
            // checkPurchases runs 2000 ms after the restore request is posted. Each step rechecks
            // the network and logs a failure event instead of calling billing when there is no
            // connection.
            App.instance.handler.postDelayed(() -> {
                if (billingHelper != null) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        billingHelper.checkPurchases();
                    } else {
                        Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                    }
                }
            }, 2000);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the billing connection held since initView.
        if (billingHelper != null) {
            billingHelper.release();
        }
    }
}
