/*
 * Shows a new-user paid-plan screen with three plans (indexes 0, 1 and 2), a rotating feature
 * banner, a countdown and a restore button. initView reads the intent extras, logs a show event,
 * builds the banner and toolbar, then calls refreshPrices. refreshPrices reads cached prices from
 * App.instance.preferences and t5_2.g(ZERO), swaps loading views for prices, and then either
 * disables every plan for a VIP user or preselects the year plan. Missing prices make initView
 * post refresh tasks on the shared App.instance.handler, and onEvent repaints on codes 1011 or
 * 1012. A plan tap runs selectPlan and then BillingManager.purchase, while the countdown redraws
 * six digit views from onResume until onStop.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.t5_2;

import java.util.ArrayList;

import event.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import adapter.FeatureBannerAdapter;

import purchase.BillingManager;
import purchase.DelayedPriceRefreshTask;
import purchase.PriceRefreshTask;

import network.NetworkUtil;

/**
 * Acts as the toolbar listener for close and restore and as the click listener for the three plan
 * rows, and overrides the base activity's layout, status bar and event hooks.
 */
public class VipBillingActivityFestivalNewUser extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Stays -1 until selectPlan receives one of the three plan row ids, and onClick only calls
     * purchase when it is no longer -1.
     */
    public int selectedPlan = -1;//0 for month,1 for year,2 for all

    /**
     * Created first in initView, released in onDestroy; the two restore runnables and onClick each
     * skip their work while it is null.
     */
    public BillingManager billingHelper;
    public TextView monthText, yearText, allText;
    public TextView monthPrice, yearPrice, yearOriginPrice, allPrice,allOriginPrice;
    public View monthItem, yearItem, allItem;
    public View monthLoading, yearLoading, allLoading;

    public Typeface regularTypeface, boldTypeface;

    /**
     * source becomes "" in initView when the extra is missing, and vipKey is built from the "from"
     * extra; both are passed to purchase and logged together as "vipKey&source".
     */
    public String vipKey = "", source = "";

    /**
     * Appended to the show and continue-click event names and passed to t5_2.e when building
     * vipKey.
     */
    public String sourceSuffix = "_Bn";

    /**
     * Indexed in step with featureTexts by the banner loop, so both arrays must keep the same
     * length and order (nine entries each) or featureTexts[i] goes out of bounds.
     */
    public int[] featureImages = new int[]{R.drawable.vip_festival_normal_top, R.drawable.vip_gif_template, R.drawable.vip_gif_logo
            , R.drawable.vip_gif_custom, R.drawable.vip_gif_text_logo, R.drawable.vip_gif_text_font,
            R.drawable.vip_gif_picture, R.drawable.vip_gif_background, R.drawable.vip_gif_remove_ads};

    /**
     * Any featureImages entry also listed here is loaded with the plain Glide chain and shown
     * without its caption.
     */
    public int[] festivalTopImages = new int[]{R.drawable.vip_festival_normal_top};

    public int[] featureTexts = new int[]{R.string.vip_new_user_des, R.string.vip_des1, R.string.vip_des3,
            R.string.vip_des4, R.string.vip_des8, R.string.vip_des7, R.string.vip_des9, R.string.vip_des10, R.string.vip_des6};

    /**
     * Each pair shows the tens and ones digit of one countdown field through showTwoDigits.
     */
    public TextView hourFirstDigit, hourSecondDigit, minuteFirstDigit, minuteSecondDigit, secondFirstDigit, secondSecondDigit;
    /**
     * Started in onResume and stopped in onStop, and also by updateCountdown once the window has
     * run out or is out of range.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000L);
    public final CountdownPoster countdownPoster = new CountdownPoster();
    public final CountdownUpdater countdownUpdater = new CountdownUpdater();

    /**
     * Posted by onRightClicked; it asks billingHelper to restore purchases only when a network is
     * available, and otherwise logs a failure with reason none_network.
     */
    final Runnable call=new Runnable() {
        @Override
        public final void run() {
            if (billingHelper != null) {
                if (NetworkUtil.isNetworkAvailable())
                    billingHelper.restorePurchases();
                else {
                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network" );
                }
            }
        }
    };
    /**
     * Posted 2000 ms after call by onRightClicked; it runs recheckPurchases under the same null
     * and network checks and logs the same failure event.
     */
    final Runnable call2=new Runnable() {
        @Override
        public final void run() {

            if (billingHelper != null) {
                if (NetworkUtil.isNetworkAvailable())
                    billingHelper.recheckPurchases();
                else {
                    Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network" );
                }
            }
        }
    };
    @Override
    public final boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }
    /**
     * Picks the layout by height-to-width ratio: 1080x1920 gives about 1.778, which is ≤ 1.78, so
     * the short layout is used, while 1080x2340 gives about 2.17 and gets the regular one. Without
     * a WindowManager the regular layout is returned.
     */
    @Override
    public int getResID() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            float ratio = (screenHeight * 1.0f) / screenWidth;
            if (ratio <= 1.78) {
                return R.layout.activity_vip_billing_festival_newuser_short;
            } else {
                return R.layout.activity_vip_billing_festival_newuser;
            }
        }
        return R.layout.activity_vip_billing_festival_newuser;
    }
    @Override
    public void initView(View root) {

        // Must exist before refreshPrices and the plan clicks, which both lead to billing calls.
        billingHelper = new BillingManager(this);
        monthPrice = root.findViewById(R.id.vip_month_price);
        yearPrice = root.findViewById(R.id.vip_year_price);
        yearOriginPrice = root.findViewById(R.id.vip_year_originprice);

        allPrice = root.findViewById(R.id.vip_all_price);
        allOriginPrice = root.findViewById(R.id.vip_all_originprice);

        monthText = root.findViewById(R.id.vip_month_text);
        yearText = root.findViewById(R.id.vip_year_text);
        allText = root.findViewById(R.id.vip_all_text);

        monthItem = root.findViewById(R.id.vip_month);
        yearItem = root.findViewById(R.id.vip_year);
        allItem = root.findViewById(R.id.vip_all);

        monthLoading = root.findViewById(R.id.vip_month_loading);
        yearLoading = root.findViewById(R.id.vip_year_loading);
        allLoading = root.findViewById(R.id.vip_all_loading);


        // A missing "from" extra falls back to -1 before it goes into vipKey.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");

        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        vipKey = t5_2.e(from, sourceSuffix);
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", vipKey + "&" + source);
        Analytics.getInstance().logEvent(new StringBuilder("vip_show").append(sourceSuffix).toString());

        TextView detailTextView = root.findViewById(R.id.vip_detail);
        detailTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView vipSavePriceV = root.findViewById(R.id.vip_save_price);
        // The savings label is always filled with the fixed text "60%", whatever prices are
        // loaded.
        vipSavePriceV.setText(App.instance.getResources().getString(R.string.vip_save, "60%"));

        // OR-ing the strike-through flag keeps every paint flag the view already has.
        yearOriginPrice.setPaintFlags(yearOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allOriginPrice.setPaintFlags(allOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        monthItem.setOnClickListener(this);
        yearItem.setOnClickListener(this);
        allItem.setOnClickListener(this);

        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        hourFirstDigit = root.findViewById(R.id.vip_hour1);
        hourSecondDigit = root.findViewById(R.id.vip_hour2);
        minuteFirstDigit = root.findViewById(R.id.vip_minute1);
        minuteSecondDigit = root.findViewById(R.id.vip_minute2);
        secondFirstDigit = root.findViewById(R.id.vip_second1);
        secondSecondDigit = root.findViewById(R.id.vip_second2);

        AutoRollZoomViewPager featureBanner = root.findViewById(R.id.vip_feature_banner);
        FeatureBannerAdapter featureAdapter = new FeatureBannerAdapter();
        ArrayList<View> feats = new ArrayList<>();
        boolean festival;
        // For each image, the inner loop checks whether it is a festival top image, then one
        // inflated page is added per image in array order.
        for (int i = 0; i < featureImages.length; i++) {
            festival = false;
            for (int j = 0; j < festivalTopImages.length; j++) {
                if (featureImages[i] == festivalTopImages[j]) {
                    festival = true;
                    break;
                }
            }
            // With a null parent and attach false, the page is returned unattached and the banner
            // adapter adds it later.
            View item = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView featurePic = item.findViewById(R.id.feature_pic);
            TextView featureName = item.findViewById(R.id.feature_name);
            ImageView featurePicBg = item.findViewById(R.id.feature_pic_bg);
            // Festival pages use the plain Glide load and hide their caption; other pages go
            // through Glide.with(this).k() and show the caption.
            if (festival) {
                Glide.with(this)
                        .load(featureImages[i])
                        .into(featurePic);
                featureName.setVisibility(View.GONE);
            } else {
                Glide.with(this).k()
                        .load(featureImages[i])
                        .into(featurePic);
                featureName.setVisibility(View.VISIBLE);
            }
            featurePicBg.setBackground(null);
            // The caption text is set even when the view is hidden, so every page keeps its
            // matching featureTexts entry.
            featureName.setText(featureTexts[i]);
            feats.add(item);
        }
        featureAdapter.setViews(feats);
        featureBanner.setAdapter(featureAdapter);
        // Starts at a multiple of the page count near the middle of the int range, which needs a
        // non-empty list: with 9 pages, Integer.MAX_VALUE / 2 = 1073741823, divided by 9 gives
        // 119304647, times 9 gives 1073741823, and that is 0 modulo 9.
        featureBanner.setCurrentItem(feats.size() * (Integer.MAX_VALUE / 2 / feats.size()));
        featureBanner.start();


        ToolbarView toolbarView = root.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        // The restore button on the right gets a transparent 1dp outline drawable as its
        // foreground, 12dp text and the restore label; taps go to onRightClicked.
        Drawable drawable = ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp);
        toolbarView.setToolbarRightBtnForeground(drawable);
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);
        //增加占位status bar的高度
        View statusBarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams statusLp = statusBarHolder.getLayoutParams();
        // isTransparentStatusBar returns true, and this spacer is sized to exactly the measured
        // status bar height.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(App.instance);
        statusLp.height = statusBarHeight;
        statusBarHolder.setLayoutParams(statusLp);


        // Paints the cached prices first, so the checks below only post refresh tasks for values
        // that are still empty.
        refreshPrices();

        // Uses the same month/year test as refreshPrices; if any of those three values is empty, a
        // PriceRefreshTask is posted at once.
        if (TextUtils.isEmpty(t5_2.g(ZERO)) || TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            App.instance.handler.post(new PriceRefreshTask(this));
        }
        // Only an empty all-plan price schedules the delayed task, 2000 ms later; an empty
        // all-plan origin price alone does not.
        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            App.instance.handler.postDelayed(new DelayedPriceRefreshTask(this),2000L);
        }
    }

    /**
     * Only codes 1011 and 1012 repaint the prices; every other event is ignored.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
        final int code = eventMessage.code;
        if (code == 1011 || code == 1012) {
            refreshPrices();
        }
    }

    /**
     * Month and year share one readiness test over three values, and the all plan has its own test
     * over two, so each group can show prices while the other still shows loading. Afterwards a
     * VIP user has all three rows disabled whatever was loaded; anyone else gets the year plan
     * selected, so every refresh resets the selection to year.
     */
    public final void refreshPrices() {
        if (TextUtils.isEmpty(t5_2.g(ZERO)) || TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);
            monthItem.setEnabled(false);
            yearItem.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthItem.setEnabled(true);
            yearItem.setEnabled(true);

            monthPrice.setText(t5_2.g(ZERO));

            yearPrice.setText(App.instance.preferences.getYearPrice());
            String price = App.instance.preferences.getYearOriginPrice();
            yearOriginPrice.setText(price);
        }
        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())
                || TextUtils.isEmpty(App.instance.preferences.getAllOriginPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allItem.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allItem.setEnabled(true);
            allPrice.setText(App.instance.preferences.getAllPrice());
            String price = App.instance.preferences.getAllOriginPrice();
            allOriginPrice.setText(price);
        }
        //如果已经订阅过了，就禁止掉
        if (App.instance.isVip()) {
            monthItem.setEnabled(false);
            yearItem.setEnabled(false);
            allItem.setEnabled(false);


        } else {
            //选中年的
            selectPlan(R.id.vip_year);
        }
    }

    /**
     * Returns early if the price views are not yet bound. Otherwise it puts all three rows back to
     * the unselected style (regular type, highlight color, alpha 0.9, unselected background) and
     * then restyles only the row matching vipid. An id matching none of the three leaves every row
     * unselected and selectedPlan unchanged.
     */
    public final void selectPlan(int vipid) {
        if (monthPrice == null || yearPrice == null || yearOriginPrice == null || allPrice ==null) {
            return;
        }

        monthPrice.setTypeface(regularTypeface);
        yearPrice.setTypeface(regularTypeface);
        allPrice.setTypeface(regularTypeface);
        monthText.setTypeface(regularTypeface);
        yearText.setTypeface(regularTypeface);
        allText.setTypeface(regularTypeface);

        monthPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearOriginPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allOriginPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        monthText.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        yearText.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));
        allText.setTextColor(ContextCompat.getColor(App.instance, R.color.vip_btn_highlight_color));

        monthItem.setAlpha(0.9f);
        yearItem.setAlpha(0.9f);
        allItem.setAlpha(0.9f);

        monthItem.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        yearItem.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        allItem.setBackgroundResource(R.drawable.shape_vip_item_unselected);
        if (vipid == R.id.vip_month) {
            monthItem.setAlpha(1f);
            monthItem.setBackgroundResource(R.drawable.shape_vip_item_selected);
            monthPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            monthText.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            monthPrice.setTypeface(boldTypeface);
            monthText.setTypeface(boldTypeface);
            selectedPlan = 0;
        } else if (vipid == R.id.vip_year) {
            yearItem.setAlpha(1f);
            yearItem.setBackgroundResource(R.drawable.shape_vip_item_selected);
            yearPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            yearOriginPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            yearText.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            yearPrice.setTypeface(boldTypeface);
            yearText.setTypeface(boldTypeface);
            selectedPlan = 1;
        } else if (vipid == R.id.vip_all) {
            allItem.setAlpha(1f);
            allItem.setBackgroundResource(R.drawable.shape_vip_item_selected);
            allPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allOriginPrice.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allText.setTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_white));
            allPrice.setTypeface(boldTypeface);
            allText.setTypeface(boldTypeface);
            selectedPlan = 2;
        }
    }

    /**
     * Time of the last accepted restore tap; it starts at 0, so the first tap always passes the
     * 4000 ms gap.
     */
    public long lastRestoreTime;

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Ignored while the activity is finishing.
     */
    @Override
    public void onRightClicked(View view) {
        if (isFinishing()) {
            return;
        }
        // The toast and the adfree_restore event come before the throttle, so they happen on every
        // tap.
        Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        long nowTime = System.currentTimeMillis();
        // A tap within 4000 ms of the last accepted one does no restore work and does not move
        // lastRestoreTime: accepted at 10000, a tap at 13000 is skipped, and one at 14500 passes.
        if (nowTime - lastRestoreTime <= 4*1000) {
            return;
        }
        lastRestoreTime = nowTime;

        // Restore starts right away on the shared handler, and the recheck follows 2000 ms later.
        App.instance.handler.post(call);

        App.instance.handler.postDelayed(call2, 2000);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Because the id is one of the three rows, selectPlan always sets selectedPlan here, and
        // purchase gets 0, 1 or 2 along with vipKey and source.
        if (id == R.id.vip_all || id == R.id.vip_month || id == R.id.vip_year) {
            selectPlan(view.getId());
            if (billingHelper != null && selectedPlan != -1) {
                billingHelper.purchase(selectedPlan, vipKey, source);
            }

            // Both continue-click events are logged even when billingHelper is null.
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent(new StringBuilder("vip_continue_click").append(sourceSuffix).toString());

        }
    }

    /**
     * The billing helper is released only after the base class teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
    }

    /**
     * Passed to t5_2.g when reading the month price in initView and refreshPrices.
     */
    public static final int ZERO = 0;

    /**
     * Posted by CountdownPoster; it redraws the digits and ignores the returned flag.
     */
    private final class CountdownUpdater implements Runnable {
        @Override
        public final void run() {
            updateCountdown();
        }
    }

    /**
     * Splits a number into its tens and ones digits: 7 shows "0" and "7", 45 shows "4" and "5",
     * and anything ≥ 100 keeps only the last two digits, so 123 shows "2" and "3". Nothing is
     * drawn if either view is null.
     */
    public final void showTwoDigits(TextView textView1, TextView textView2, long number) {
        if (textView1 != null && textView2 != null) {
            textView1.setText("" + number / 10 % 10);
            textView2.setText("" + number / 1 % 10);
        }
    }

    /**
     * The window is 86400000 ms (24 hours) from getNewUserStartTime. A remaining time ≤ 0 or ≥ 24
     * hours shows 00:00:00, stops the timer and returns false. Otherwise it shows the split time
     * and returns true; for example, 3723500 ms gives 3723 s, which is 01:02:03. Since hours stay
     * below 24 here, the % 60 on hours never changes them. Any exception is swallowed, and the
     * method returns false. Each call logs the remaining milliseconds under the tag VipSpecial.
     */
    public final boolean updateCountdown() {
        try {
            long leftTimeStamp = App.instance.preferences.getNewUserStartTime() + 86400000L - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTimeStamp);
            if (leftTimeStamp <= 0) {
                //显示0，停掉timer，不再继续
                showTwoDigits(hourFirstDigit, hourSecondDigit, 0L);
                showTwoDigits(minuteFirstDigit, minuteSecondDigit, 0L);
                showTwoDigits(secondFirstDigit, secondSecondDigit, 0L);
                countdownTimer.stop();
                return false;
            } else if (leftTimeStamp >= 1000 * 60 * 60 * 24L) {
                //显示0，停掉timer，不再继续
                showTwoDigits(hourFirstDigit, hourSecondDigit, 0L);
                showTwoDigits(minuteFirstDigit, minuteSecondDigit, 0L);
                showTwoDigits(secondFirstDigit, secondSecondDigit, 0L);
                countdownTimer.stop();
                return false;
            } else {
                long seconds = leftTimeStamp / 1000;
                long second = seconds % 60;
                long minute = (leftTimeStamp / 1000 / 60) % 60;
                long hour = (leftTimeStamp / 1000 / 60 / 60) % 60;
                showTwoDigits(hourFirstDigit, hourSecondDigit, hour);
                showTwoDigits(minuteFirstDigit, minuteSecondDigit, minute);
                showTwoDigits(secondFirstDigit, secondSecondDigit, second);

                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Draws the countdown once right away, so the digits are filled before the first timer tick,
     * then starts the timer with a listener built from countdownPoster.
     */
    @Override
    public final void onResume() {
        super.onResume();


        updateCountdown();
        //开始定时调度
        countdownTimer.start(new CountdownTimer.CountdownTimerListener(countdownPoster));

    }

    /**
     * Stopping here pairs with the start in onResume, so no ticks are scheduled while the screen
     * is not visible.
     */
    @Override
    public final void onStop() {
        super.onStop();
        //停止定时调度
        countdownTimer.stop();

    }

    /**
     * Removing before posting leaves at most one pending countdownUpdater on the shared handler,
     * and it runs 100 ms later on that handler's thread; any exception from the handler is
     * dropped.
     */
    private final class CountdownPoster implements Runnable {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(countdownUpdater);
                App.instance.handler.postDelayed(countdownUpdater, 100L);
            } catch (Exception ignored) {
            }

        }
    }
}
