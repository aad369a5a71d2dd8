/*
 * Drives a subscription screen for new users that offers monthly, yearly and all-plan purchases,
 * shows cached prices, and runs a 24-hour offer countdown. initView builds the views, starts the
 * feature carousel and calls updatePrice; updatePrice and selectPlan share the price views and the
 * currentSelect index, which onClick hands to BillingHelper.purchase. The countdown starts fresh
 * in onResume, where eachSecond is handed to the timer and posts updateTimer to redraw the digits,
 * and stops in onStop or when the offer window is over. The toolbar's right button asks
 * BillingHelper to restore in-app items and then subscriptions, with a 4-second guard against
 * repeated taps.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import b8.AppSettings;
import ke.EventMessage;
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
import vd.RefreshPricesTask;
import vd.ShowLoginHintTask;
import z.b_2;

public class VipBillingActivityNewUser1 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Index of the chosen plan that is passed to purchase: -1 means none, 0 month, 1 year, 2 all;
     * it is set only by selectPlan.
     */
    public int currentSelect = -1;
    public TextView vipMonthPrice, vipYearPrice, vipYearOriginPrice, vipAllPrice, vipAllOriginPrice, vipMonthtxt, vipYearTxt, vipAllTxt;
    public View vipMonth, vipYear, vipAll;
    public View vipMonthLoading, vipYearLoading, vipAllLoading;
    public BillingHelper mBillingHelper;
    /**
     * Starts at 0, so the first restore tap always passes the 4-second check in onRightClicked.
     */
    public long lastTryRestoreTime;
    public String vipFrom = "";
    public String source = "";
    /**
     * Appended to the analytics event names and passed to AppSettings.getVipSuffix, so events from
     * this screen can be told apart from other subscription screens.
     */
    public String key = "_n1";

    // for vip special offer
    public Typeface medium;
    public Typeface bold;

    public TextView vipHour1;
    public TextView vipHour2;
    public TextView vipMinute1;
    public TextView vipMinute2;
    public TextView vipSecond1;
    public TextView vipSecond2;
    public final CountdownTimer timer = new CountdownTimer();

    /**
     * Removes any pending updateTimer before posting a new one, so at most one redraw is queued on
     * the shared handler however often this runs; exceptions are swallowed so a failed post cannot
     * crash the timer callback.
     */
    public final Runnable eachSecond = new Runnable() {
        @Override
        public final void run() {
            try {
                App.instance.handler.removeCallbacks(updateTimer);
                App.instance.handler.postDelayed(updateTimer, 100);
            } catch (Exception e) {
                // ignore
            }
        }
    };
    public final Runnable updateTimer = new Runnable() {
        @Override
        public final void run() {
            updateCountTime();
        }
    };

    /**
     * Carousel pages in display order; descIds must have at least as many entries, because
     * initView indexes both arrays with the same i.
     */
    public final int[] resIds = new int[]{
            R.drawable.vip_new_user_top_v1,
            R.drawable.vip_gif_template_us,
            R.drawable.vip_gif_logo_us,
            R.drawable.vip_gif_custom_us,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font_de,
            R.drawable.vip_gif_picture_us,
            R.drawable.vip_gif_background_us,
            R.drawable.vip_gif_remove_ads_us,
    };

    /**
     * Any resIds entry also listed here becomes a plain page: image loaded directly, caption
     * hidden, no item background.
     */
    public final int[] staticIds = new int[]{
            R.drawable.vip_new_user_top_v1,
    };

    public final int[] descIds = new int[]{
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
    public final boolean isLightStatusBar() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getResID() {
        // Picks a layout by screen aspect ratio: 1080x1920 gives 1920/1080 = 1.777, which is at
        // most 1.78 and selects the short layout, while 1080x2340 gives 2.17 and keeps the regular
        // one; with no WindowManager the regular layout is used.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            float ratio = displaymetrics.heightPixels * 1.0f / displaymetrics.widthPixels;
            if (ratio <= 1.78f) {
                // 屏幕高宽比小于等于1.78时
                return R.layout.activity_vip_billing_newuser1_short;
            }
        }
        return R.layout.activity_vip_billing_newuser1;
    }

    @Override
    public void initView(View root) {
        mBillingHelper = new BillingHelper(this);

        vipMonthPrice = root.findViewById(R.id.vip_month_price);
        vipYearPrice = root.findViewById(R.id.vip_year_price);
        vipYearOriginPrice = root.findViewById(R.id.vip_year_originprice);
        vipAllPrice = root.findViewById(R.id.vip_all_price);
        vipAllOriginPrice = root.findViewById(R.id.vip_all_originprice);

        vipMonthtxt = root.findViewById(R.id.vip_month_text);
        vipYearTxt = root.findViewById(R.id.vip_year_text);
        vipAllTxt = root.findViewById(R.id.vip_all_text);

        vipMonth = root.findViewById(R.id.vip_month);
        vipYear = root.findViewById(R.id.vip_year);
        vipAll = root.findViewById(R.id.vip_all);

        vipMonthLoading = root.findViewById(R.id.vip_month_loading);
        vipYearLoading = root.findViewById(R.id.vip_year_loading);
        vipAllLoading = root.findViewById(R.id.vip_all_loading);
        // A missing "from" extra becomes -1, and a null or empty "source" becomes "", so the
        // analytics string below never contains "null".
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        vipFrom = AppSettings.buildVipFrom(from, AppSettings.getVipSuffix(key));
        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", vipFrom + "&" + source);
        Analytics.getInstance().logEvent("vip_show" + key);
        final TextView detailDesTextView = root.findViewById(R.id.vip_detail);
        detailDesTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        final TextView mSavePrice = root.findViewById(R.id.vip_save_price);
        // The savings label is a fixed "60%" formatted into the vip_save string, not computed from
        // the loaded prices.
        mSavePrice.setText(App.instance.getResources().getString(R.string.vip_save, "60%"));
        // OR-ing the strike-through flag into the current flags keeps whatever paint flags the
        // layout already set on the original-price views.
        vipYearOriginPrice.setPaintFlags(vipYearOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vipAllOriginPrice.setPaintFlags(vipAllOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        vipMonth.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipAll.setOnClickListener(this);

        medium = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        vipHour1 = root.findViewById(R.id.vip_hour1);
        vipHour2 = root.findViewById(R.id.vip_hour2);
        vipMinute1 = root.findViewById(R.id.vip_minute1);
        vipMinute2 = root.findViewById(R.id.vip_minute2);
        vipSecond1 = root.findViewById(R.id.vip_second1);
        vipSecond2 = root.findViewById(R.id.vip_second2);

        // 轮播
        AutoRollZoomViewPager vipFeatureBanner = root.findViewById(R.id.vip_feature_banner);
        FeaturePagerAdapter featurePagerAdapter = new FeaturePagerAdapter();
        //设置适配器
        ArrayList<View> views = new ArrayList<>();
        // Builds one inflated page per resIds entry; the inner loop marks an entry as static when
        // its drawable also appears in staticIds.
        for (int i = 0; i < resIds.length; i++) {
            boolean isStatic = false;
            for (int j = 0; j < staticIds.length; j++) {
                if (resIds[i] == staticIds[j]) {
                    isStatic = true;
                    break;
                }
            }
            View view = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout_v1, null, false);
            ImageView pic = view.findViewById(R.id.feature_pic);
            TextView name = view.findViewById(R.id.feature_name);
            ImageView picBg = view.findViewById(R.id.feature_pic_bg);

            if (isStatic) {
                Glide.with(this).load(resIds[i]).into(pic);
                name.setVisibility(View.GONE);
                picBg.setBackground(null);
            } else {
                Glide.with(this).k().load(resIds[i]).into(pic);
                name.setVisibility(View.VISIBLE);
                picBg.setBackgroundResource(R.drawable.shape_vip_newuser2_item_bg);
            }

            // The caption is set even for static pages, where it stays hidden.
            name.setText(descIds[i]);

            views.add(view);
        }
        featurePagerAdapter.setViews(views);
        vipFeatureBanner.setAdapter(featurePagerAdapter);
        // Starts the carousel near the middle of the int range, rounded down to a multiple of the
        // page count, so it begins on the first page and can scroll far either way; with 9 pages,
        // MAX_VALUE / 2 = 1073741823 is already divisible by 9, so index is 1073741823. An empty
        // views list would divide by zero here.
        final int index = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % views.size());
        vipFeatureBanner.setCurrentItem(index);
        vipFeatureBanner.start();

        final ToolbarView mScToolbar = root.findViewById(R.id.toolbar);
        mScToolbar.setToolbarLayoutBackGround(R.color.transparent);
        mScToolbar.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        mScToolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        mScToolbar.setToolbarRightBtnBackground(null);
        mScToolbar.setToolbarRightBtnForeground(b_2.c(App.instance, R.drawable.shape_button_transparent_1_8dp));
        mScToolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        mScToolbar.setToolbarRightBtnTextColor(b_2.b(App.instance, R.color.theme_text_primary_black));
        mScToolbar.setToolbarRightBtnShow(true);
        mScToolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));

        mScToolbar.setOnToolbarClickListener(this);

        View statusBarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        // Sizes the placeholder view to the status bar height so content in the layout starts
        // below the status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        // Fills in whatever prices are already stored before any refresh is requested, so cached
        // prices show at once.
        updatePrice();

        // Requests a price refresh only when one of the month, year or year-original prices is
        // missing; the all-plan price alone does not trigger it.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            App.instance.handler.post(new RefreshPricesTask(this));
        }

        // When no all-plan price is stored, ShowLoginHintTask is posted after a 2-second delay.
        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())) {
            App.instance.handler.postDelayed(new ShowLoginHintTask(this), 2000);
        }
    }

    /**
     * Shows prices from AppSettings and the preferences or, when any needed value is empty, hides
     * the price text, shows the loading view and disables the plan button. Month and year form one
     * group that needs all three values; the all plan is a separate group needing both of its
     * prices. A VIP user ends with all three buttons disabled; otherwise the year plan is
     * re-selected on every call, which also resets any plan the user had highlighted.
     */
    public final void updatePrice() {
        if (TextUtils.isEmpty(AppSettings.getMonthPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearPrice())
                || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice())) {
            vipMonthLoading.setVisibility(View.VISIBLE);
            vipYearLoading.setVisibility(View.VISIBLE);
            vipMonthPrice.setVisibility(View.GONE);
            vipYearPrice.setVisibility(View.GONE);
            vipYearOriginPrice.setVisibility(View.GONE);
            vipMonth.setEnabled(false);
            vipYear.setEnabled(false);
        } else {
            vipMonthLoading.setVisibility(View.GONE);
            vipYearLoading.setVisibility(View.GONE);
            vipMonthPrice.setVisibility(View.VISIBLE);
            vipYearPrice.setVisibility(View.VISIBLE);
            vipYearOriginPrice.setVisibility(View.VISIBLE);

            vipMonth.setEnabled(true);
            vipYear.setEnabled(true);

            vipMonthPrice.setText(AppSettings.getMonthPrice());

            vipYearPrice.setText(App.instance.preferences.getYearPrice());

            vipYearOriginPrice.setText(App.instance.preferences.getYearOriginPrice());
        }

        if (TextUtils.isEmpty(App.instance.preferences.getAllPrice())
                || TextUtils.isEmpty(App.instance.preferences.getAllOriginPrice())) {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllPrice.setVisibility(View.GONE);
            vipAllOriginPrice.setVisibility(View.GONE);
            vipAll.setEnabled(false);
        } else {
            vipAllLoading.setVisibility(View.GONE);
            vipAllPrice.setVisibility(View.VISIBLE);
            vipAllOriginPrice.setVisibility(View.VISIBLE);

            vipAll.setEnabled(true);

            vipAllPrice.setText(App.instance.preferences.getAllPrice());

            vipAllOriginPrice.setText(App.instance.preferences.getAllOriginPrice());
        }

        // Runs after the enable steps above, so for a VIP user the disabled state wins even when
        // prices are loaded.
        if (App.instance.isVip()) {
            vipMonth.setEnabled(false);
            vipYear.setEnabled(false);
            vipAll.setEnabled(false);
        } else {
            selectPlan(R.id.vip_year);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Draws the digits at once so the screen does not show stale values before the timer's
        // first tick.
        updateCountTime();
        timer.start(new CountdownTimer.ScheduledTask(eachSecond));
    }

    /**
     * Computes the time left in a 24-hour window that starts at the stored countdown start time
     * and writes it as HH:MM:SS digits. Returns true only when digits for a running countdown were
     * written; any exception is swallowed and gives false.
     */
    public final boolean updateCountTime() {
        boolean updated = false;
        try {
            final long countTime = App.instance.preferences.getCountdownStartTime() + 24 * 60 * 60 * 1000;

            final long countDownTime = countTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + countDownTime);
            // An expired window shows 00:00:00 and stops the timer.
            if (countDownTime <= 0) {
                updateCountTimeView(vipHour1, vipHour2, 0);
                updateCountTimeView(vipMinute1, vipMinute2, 0);
                updateCountTimeView(vipSecond1, vipSecond2, 0);
                timer.stop();
                return false;
            } else if (countDownTime >= 24 * 60 * 60 * 1000) {
                updateCountTimeView(vipHour1, vipHour2, 0);
                updateCountTimeView(vipMinute1, vipMinute2, 0);
                updateCountTimeView(vipSecond1, vipSecond2, 0);
                timer.stop();
                return false;
            } else {
                // Example: 3,723,500 ms left gives 3723 whole seconds, so seconds = 3, minutes =
                // 62 % 60 = 2 and hours = 1, shown as 01:02:03. This branch only sees less than 24
                // hours, so the % 60 on hours never changes the value.
                final long totalSeconds = countDownTime / 1000;
                final long second = totalSeconds % 60;
                final long minutes = totalSeconds / 60 % 60;
                final long hours = totalSeconds / 3600 % 60;
                updateCountTimeView(vipHour1, vipHour2, hours);
                updateCountTimeView(vipMinute1, vipMinute2, minutes);
                updateCountTimeView(vipSecond1, vipSecond2, second);
                updated = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return updated;
    }

    // Shows the tens digit in the first view and the units digit in the second
    public final void updateCountTimeView(TextView tensView, TextView unitsView, long value) {
        if (tensView != null && unitsView != null) {
            tensView.setText("" + (value / 10 % 10));
            unitsView.setText("" + (value / 1 % 10));
        }
    }

    @Override
    public void onEvent(final EventMessage event) {
        switch (event.type) {
            // refresh the prices on these events
            case 1011:
            case 1012:
                // updatePrice also re-selects the year plan for non-VIP users, so a price refresh
                // moves the highlight back to the year plan.
                updatePrice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackClicked(final View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        if (!isFinishing()) {
            // The toast and the analytics event happen on every tap, including taps that the
            // 4-second check then ignores.
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            final long currentTime = System.currentTimeMillis();
            // Taps within 4000 ms of the last accepted restore attempt are dropped, and only
            // accepted attempts update lastTryRestoreTime.
            if (currentTime - lastTryRestoreTime <= 4000) {
                return;
            }
            lastTryRestoreTime = currentTime;
            // In-app restore is posted now and subscription restore 2 seconds later; each runnable
            // checks the helper and network when it runs, not when the tap happened, and logs a
            // no-network failure instead of restoring.
            App.instance.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (mBillingHelper != null) {
                        if (NetworkUtil.isConnected()) {
                            mBillingHelper.restoreInApp();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (mBillingHelper != null) {
                        if (NetworkUtil.isConnected()) {
                            mBillingHelper.restoreSubs();
                        } else {
                            Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.vip_all || viewId == R.id.vip_month || viewId == R.id.vip_year) {
            // selectPlan sets currentSelect first, so the purchase below uses the plan that was
            // just tapped; if selectPlan returns early on missing views, currentSelect can still
            // be -1 and no purchase starts.
            selectPlan(v.getId());
            if (mBillingHelper != null && currentSelect != -1) {
                mBillingHelper.purchase(currentSelect, vipFrom, source);
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click" + key);
        }
    }

    /**
     * Resets all three plans to unselected styling (medium typeface, highlight colour, unselected
     * background), then restyles only the plan matching viewId and records its index in
     * currentSelect. An id that matches no plan leaves every plan unselected and currentSelect
     * unchanged.
     */
    public final void selectPlan(final int viewId) {
        if (vipMonthPrice == null || vipYearPrice == null || vipYearOriginPrice == null || vipAllPrice == null) {
            return;
        }

        vipMonthPrice.setTypeface(medium);
        vipYearPrice.setTypeface(medium);
        vipAllPrice.setTypeface(medium);

        vipMonthtxt.setTypeface(medium);
        vipYearTxt.setTypeface(medium);
        vipAllTxt.setTypeface(medium);

        vipMonthPrice.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipYearPrice.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipYearOriginPrice.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipAllPrice.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipAllOriginPrice.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));

        vipMonthtxt.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipYearTxt.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));
        vipAllTxt.setTextColor(b_2.b(App.instance, R.color.vip_btn_highlight_color_v2));

        vipMonth.setBackgroundResource(R.drawable.shape_vip_newuser1_item_unselected);
        vipYear.setBackgroundResource(R.drawable.shape_vip_newuser1_item_unselected);
        vipAll.setBackgroundResource(R.drawable.shape_vip_newuser1_item_unselected);

        if (viewId == R.id.vip_month) {
            vipMonth.setAlpha(1);
            vipMonth.setBackgroundResource(R.drawable.shape_vip_newuser1_item_selected);
            vipMonthPrice.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipMonthtxt.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipMonthPrice.setTypeface(bold);
            vipMonthtxt.setTypeface(bold);
            currentSelect = 0;
        } else if (viewId == R.id.vip_year) {
            // Alpha is forced to 1 on the chosen plan; this method never lowers the alpha of the
            // others.
            vipYear.setAlpha(1);
            vipYear.setBackgroundResource(R.drawable.shape_vip_newuser1_item_selected);
            vipYearPrice.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipYearOriginPrice.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipYearTxt.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipYearPrice.setTypeface(bold);
            vipYearTxt.setTypeface(bold);
            currentSelect = 1;
        } else if (viewId == R.id.vip_all) {
            vipAll.setAlpha(1);
            vipAll.setBackgroundResource(R.drawable.shape_vip_newuser1_item_selected);
            vipAllPrice.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipAllOriginPrice.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipAllTxt.setTextColor(b_2.b(App.instance, R.color.theme_text_primary_white));
            vipAllPrice.setTypeface(bold);
            vipAllTxt.setTypeface(bold);
            currentSelect = 2;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with timer.start in onResume, so the countdown only ticks while the screen is
        // visible.
        timer.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (mBillingHelper != null) {
            // Releases the billing helper created in initView; the null check covers destruction
            // before initView ran.
            mBillingHelper.release();
        }
    }
}
