/*
 * Shows a paywall screen for a new user with three purchase plans, a rolling feature pager and a
 * restore button in the toolbar. `initView` looks up the views and builds the pager pages from
 * parallel image and title arrays. It then calls `refreshPrices`, which fills the plan rows from
 * stored prices, or shows placeholders and disables the rows until prices arrive. Price refreshes
 * come back through `onEvent` or the posted runnables. A tap on a plan row highlights it through
 * `selectPlan` and starts a purchase at once with the chosen index. The shared `billingManager` is
 * created in `initView` and released in `onDestroy`.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import base.app.util.StatusBarUtils;
import base.compat.view.helper.ViewStyler;

import java.util.ArrayList;

import main.app.module.core.adapter.PagerAdapterHolder;
import main.app.module.core.billing.PriceRefreshRunnable;
import main.app.module.core.billing.PriceRetryRunnable;
import main.app.module.core.billing.SourceUtils;
import main.app.module.core.billing.VipBillingManager;
import main.app.module.core.analytics.Analytics;
import main.app.module.core.util.NetworkUtils;
import main.app.module.core.util.event.VipEvent;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public class VipBillingActivity9NewUser extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public VipBillingManager billingManager;
    public TextView monthlyPriceText, yearlyPriceText, originalPriceText, discountText;
    public TextView monthlyLabelText, yearlyLabelText, lifetimeLabelText;
    public View monthlyPlanContainer, yearlyPlanContainer, lifetimePlanContainer;
    public View emptyStateView, loadingView, discountEmptyView;

    /**
     * Stays -1 until `selectPlan` matches one of the three row ids; 0 is the monthly row, 1 the
     * yearly row and 2 the lifetime row, and this index is what `purchase` receives.
     */
    public int selectedPlan = -1;
    /**
     * Built in `initView` from the intent mode and the screen tag "9"; it goes to analytics and to
     * each purchase call.
     */
    public String vipFrom = "";
    public String source = "";

    public Typeface regularTypeface, boldTypeface;
    /**
     * Time of the last restore that went through; starts at 0, so the first tap always passes the
     * 4-second check in `onRightClicked`.
     */
    public long lastRestoreTime;

    /**
     * Index i of this array pairs with index i of `pageTitleIds`, so both arrays must keep the
     * same length (9) and order.
     */
    public int[] pageImageIds = new int[]{
            R.drawable.oy, R.drawable.on, R.drawable.ok, R.drawable.oj,
            R.drawable.op, R.drawable.oo, R.drawable.ol,
            R.drawable.oi, R.drawable.om
    };

    /**
     * Membership in this array picks the text page layout; it is checked before
     * `fixedPageImageIds`, so an image listed in both gets the text layout.
     */
    public int[] textLayoutImageIds = new int[]{R.drawable.om, R.drawable.oo, R.drawable.ol};
    /**
     * Pages whose image is listed here get their own layout and keep their container and divider
     * hidden.
     */
    public int[] fixedPageImageIds = new int[]{R.drawable.oy};

    public int[] pageTitleIds = new int[]{
            R.string.np, R.string.n1, R.string.n7, R.string.n8,
            R.string.nb, R.string.na, R.string.nc,
            R.string.n2, R.string.n_
    };

    @Override
    public int getBackgroundColor() {
        return R.color.jl;
    }

    /**
     * Resets every row to the unselected look, then highlights only the row whose id matches. An
     * unknown id leaves all rows unselected and keeps the previous `selectedPlan`. The null check
     * covers only the four price texts; the labels and containers are assumed to be set by
     * `initView` as well.
     */
    public final void selectPlan(int viewId) {
        // 检查必要的视图组件是否已初始化
        if (monthlyPriceText == null || yearlyPriceText == null || originalPriceText == null || discountText == null) {
            return; // 如果任何必要的 TextView 未初始化，提前返回
        }

        // 设置所有标签和价格的字体为常规字体
        monthlyPriceText.setTypeface(regularTypeface);
        yearlyPriceText.setTypeface(regularTypeface);
        discountText.setTypeface(regularTypeface);
        monthlyLabelText.setTypeface(regularTypeface);
        yearlyLabelText.setTypeface(regularTypeface);
        lifetimeLabelText.setTypeface(regularTypeface);

        // 设置所有标签和价格的文本颜色为次要色
        monthlyPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        yearlyPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        originalPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        discountText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        monthlyLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        yearlyLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));
        lifetimeLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.j_));

        // 将所有计划的透明度设置为低透明度
        monthlyPlanContainer.setAlpha(0.9f);
        yearlyPlanContainer.setAlpha(0.9f);
        lifetimePlanContainer.setAlpha(0.9f);

        // 将所有计划的背景设置为默认背景
        monthlyPlanContainer.setBackgroundResource(R.drawable.fm);
        yearlyPlanContainer.setBackgroundResource(R.drawable.fm);
        lifetimePlanContainer.setBackgroundResource(R.drawable.fm);

        // 根据选中的 viewId 更新 UI
        if (viewId == R.id.a0h) { // 月度计划选中
            monthlyPlanContainer.setAlpha(1f);
            monthlyPlanContainer.setBackgroundResource(R.drawable.fl);
            monthlyPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            monthlyLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            monthlyPriceText.setTypeface(boldTypeface);
            monthlyLabelText.setTypeface(boldTypeface);
            selectedPlan = 0;
        } else if (viewId == R.id.a1s) { // 年度计划选中
            yearlyPlanContainer.setAlpha(1f);
            yearlyPlanContainer.setBackgroundResource(R.drawable.fl);
            yearlyPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            // On the yearly row the struck-through original price takes the highlight colour too,
            // but its typeface is left as is.
            originalPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            yearlyLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            yearlyPriceText.setTypeface(boldTypeface);
            yearlyLabelText.setTypeface(boldTypeface);
            selectedPlan = 1;
        } else if (viewId == R.id.z4) { // 终身计划选中
            lifetimePlanContainer.setAlpha(1f);
            lifetimePlanContainer.setBackgroundResource(R.drawable.fl);
            discountText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            lifetimeLabelText.setTextColor(ContextCompat.getColor(App.instance, R.color.hb));
            discountText.setTypeface(boldTypeface);
            lifetimeLabelText.setTypeface(boldTypeface);
            selectedPlan = 2;
        }
    }


    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    /**
     * The monthly and yearly rows count as loaded only when all three stored prices (monthly,
     * yearly and yearly original) are non-empty; if any one is missing, both rows show
     * placeholders and stay disabled. The lifetime row depends only on its own price. Runs from
     * `initView` and again on each price event.
     */
    public final void refreshPrices() {
        // 更新价格显示
        if (!TextUtils.isEmpty(App.instance.prefs.getMonthlyPrice())
                && !TextUtils.isEmpty(App.instance.prefs.getYearlyPrice())
                && !TextUtils.isEmpty(App.instance.prefs.getYearlyOriginalPrice())) {
            emptyStateView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            monthlyPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setVisibility(View.VISIBLE);
            yearlyPriceText.setVisibility(View.VISIBLE);

            // 允许完整计划区域点击
            monthlyPlanContainer.setEnabled(true);
            yearlyPlanContainer.setEnabled(true);

            monthlyPriceText.setText(App.instance.prefs.getMonthlyPrice());
            yearlyPriceText.setText(App.instance.prefs.getYearlyPrice());
            String originalPrice = App.instance.prefs.getYearlyOriginalPrice();
            originalPriceText.setText(originalPrice);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            monthlyPriceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            yearlyPriceText.setVisibility(View.GONE);

            // 禁止完整计划区域点击
            monthlyPlanContainer.setEnabled(false);
            yearlyPlanContainer.setEnabled(false);
        }

        // Handled apart from the other two rows, so the lifetime row can be ready while monthly
        // and yearly are still loading, or the other way round.
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            discountEmptyView.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);

            // 禁止完整计划区域点击
            lifetimePlanContainer.setEnabled(false);
        } else {
            discountEmptyView.setVisibility(View.GONE);
            discountText.setVisibility(View.VISIBLE);

            // 允许完整计划区域点击
            lifetimePlanContainer.setEnabled(true);
            discountText.setText(App.instance.prefs.getLifetimePrice());
        }

        // 检查用户是否已经是VIP
        if (App.instance.isVip()) {
            // 用户已经是VIP，禁用所有计划
            monthlyPlanContainer.setEnabled(false);
            yearlyPlanContainer.setEnabled(false);
            lifetimePlanContainer.setEnabled(false);
        } else {
            // Runs on every refresh, so a price event also resets any row the user picked back to
            // yearly.
            selectPlan(R.id.a1s); // 选择年度计划作为默认
        }
    }


    @Override
    public int getResID() {
        return R.layout.ap;
    }

    @Override
    public void initView(final View view) {
        // Created first so that clicks and restore runnables posted later find a non-null manager.
        billingManager = new VipBillingManager(this);

        monthlyPriceText = (TextView) view.findViewById(R.id.a0t);
        yearlyPriceText = (TextView) view.findViewById(R.id.a28);
        originalPriceText = (TextView) view.findViewById(R.id.a26);
        discountText = (TextView) view.findViewById(R.id.zd);
        monthlyLabelText = (TextView) view.findViewById(R.id.a0x);
        yearlyLabelText = (TextView) view.findViewById(R.id.a2i);
        lifetimeLabelText = (TextView) view.findViewById(R.id.zn);
        monthlyPlanContainer = view.findViewById(R.id.a0h);
        yearlyPlanContainer = view.findViewById(R.id.a1s);
        lifetimePlanContainer = view.findViewById(R.id.z4);

        emptyStateView = view.findViewById(R.id.a0o);
        loadingView = view.findViewById(R.id.a23);
        discountEmptyView = view.findViewById(R.id.z9);

        // 获取传递过来的源和参数
        int mode = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        // 记录VIP展示事件
        vipFrom = SourceUtils.buildSource(mode, "9");
        // Logged value is the built source and the intent source joined by "&".
        Analytics.getInstance().logEventWithValue("vip_show", "key_vip_show", vipFrom + "&" + source);
        Analytics.getInstance().logEvent("vip_show9");
        Analytics.getInstance().logEvent("vip_show_test");

        // 设置描述文本
        TextView descView = view.findViewById(R.id.a05);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 设置折扣文本
        TextView pricePlansTitle = view.findViewById(R.id.a1d);
        // The percentage is passed as a fixed string into a formatted resource string.
        pricePlansTitle.setText(App.instance.getResources().getString(R.string.nz, "58%"));

        // 原价加删除线
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 设置计划项的点击事件
        monthlyPlanContainer.setOnClickListener(this);
        yearlyPlanContainer.setOnClickListener(this);
        lifetimePlanContainer.setOnClickListener(this);

        // 初始化字体样式
        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        // 显示计划功能列表
        AutoRollZoomViewPager viewPager = view.findViewById(R.id.a06);
        PagerAdapterHolder backgroundPagerAdapter = new PagerAdapterHolder();
        ArrayList<View> pageViews = new ArrayList<>();

        // For each image, a linear search of the two small lists decides which of the three page
        // layouts to inflate.
        for (int i = 0; i < pageImageIds.length; i++) {
            boolean isTextLayout = false;
            for (int j = 0; j < textLayoutImageIds.length; j++) {
                if (pageImageIds[i] == textLayoutImageIds[j]) {
                    isTextLayout = true;
                    break;
                }
            }
            boolean isFixedPage = false;
            for (int k = 0; k < fixedPageImageIds.length; k++) {
                if (pageImageIds[i] == fixedPageImageIds[k]) {
                    isFixedPage = true;
                    break;
                }
            }

            View pageView;
            if (isTextLayout) {
                pageView = LayoutInflater.from(this).inflate(R.layout.fn, null, false);
            } else if (isFixedPage) {
                pageView = LayoutInflater.from(this).inflate(R.layout.fp, null, false);
            } else {
                pageView = LayoutInflater.from(this).inflate(R.layout.fm, null, false);
            }

            // All three layouts are expected to have these ids, because the code reads them
            // without checking which layout was inflated.
            View pageContainer = pageView.findViewById(R.id.ib);
            View pageDivider = pageView.findViewById(R.id.id);
            ImageView pageImage = pageView.findViewById(R.id.i9);
            TextView pageTitle = pageView.findViewById(R.id.i8);
            ImageView pageBackground = pageView.findViewById(R.id.i_);

            // Fixed pages hide the container and divider; the other pages show them and load their
            // image through an extra `d()` step in the same call chain.
            if (isFixedPage) {
                pageContainer.setVisibility(View.GONE);
                pageDivider.setVisibility(View.GONE);
                b.d.a.b_2.a(this).a(Integer.valueOf(pageImageIds[i])).a(pageImage);
            } else {
                pageContainer.setVisibility(View.VISIBLE);
                pageDivider.setVisibility(View.VISIBLE);
                b.d.a.b_2.a(this).d().a(Integer.valueOf(pageImageIds[i])).a(pageImage);
            }

            // Clears any background that the inflated layout sets on this image.
            pageBackground.setBackground(null);
            // `pageTitleIds[i]` must exist for every image index, or this throws.
            pageTitle.setText(pageTitleIds[i]);
            pageViews.add(pageView);
        }

        // Clears the adapter's list before adding, so the adapter holds exactly the pages built in
        // this pass.
        backgroundPagerAdapter.views.clear();
        backgroundPagerAdapter.views.addAll(pageViews);
        viewPager.setAdapter(backgroundPagerAdapter);

        // 从中间位置开始，以便双向无限滚动
        viewPager.setCurrentItem(1073741823 - 1073741823 % pageViews.size());
        viewPager.start();

        // 初始化 ToolbarView
        ToolbarView toolbarView = view.findViewById(R.id.wv);
        toolbarView.setToolbarLayoutBackGround(R.color.hi);
        toolbarView.setToolbarLeftResources(R.drawable.i0);
        toolbarView.setToolbarLeftBackground(R.drawable.dq);

        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.e4));
        ViewStyler.applyRightBtnTextSize(App.instance, R.dimen.k6, toolbarView);
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.ha));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.n0));
        toolbarView.setOnToolbarClickListener(this);

        toolbarView.setToolbarTitle(R.string.nq);
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.instance, R.color.ha));

        // Sets a spacer view's height to the status bar height so the toolbar sits below it.
        View statusBar = view.findViewById(R.id.ud);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(params);

        // Runs after every view, typeface and listener is set, because it reads and enables those
        // views.
        refreshPrices();

        // 如果价格未初始化，重新加载价格
        if (TextUtils.isEmpty(App.instance.prefs.getMonthlyPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearlyPrice())
                || TextUtils.isEmpty(App.instance.prefs.getYearlyOriginalPrice())) {
            App.instance.handler.post(new PriceRefreshRunnable(this));
        }

        // 更新优惠
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            // A missing lifetime price is retried once after 2 seconds; the runnable receives this
            // activity.
            App.instance.handler.postDelayed(new PriceRetryRunnable(this), 2_000L);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Selecting a row also starts the purchase at once; there is no separate confirm step. The
     * three click events are logged even when no purchase is started.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.z4 || id == R.id.a0h || id == R.id.a1s) {
            selectPlan(v.getId());
            // `selectedPlan` is set by the `selectPlan` call just above, since the id has already
            // matched one of the three rows.
            if (billingManager != null && selectedPlan != -1) {
                billingManager.purchase(selectedPlan, vipFrom, source, null);
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click9");
            Analytics.getInstance().logEvent("vip_continue_click_test");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers the case where the activity is destroyed before `initView` created the
        // manager.
        if (billingManager != null) {
            billingManager.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toast and the restore event fire on every tap. Only the restore work is throttled: with
     * taps at 0 ms, 3000 ms and 4500 ms, the second returns (3000 ≤ 4000) and the third proceeds
     * (4500 > 4000).
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.mk, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long current = System.currentTimeMillis();
            if (current - lastRestoreTime <= 4_000L) {
                return;
            }
            lastRestoreTime = current;
            // In-app purchases are restored right away and subscriptions 2 seconds later. Each
            // runnable checks the manager and the network when it runs, not when it is posted, and
            // logs a failure event if there is no network.
            App.instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (billingManager != null) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            billingManager.restoreInAppPurchases();
                        } else {
                            Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (billingManager != null) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            billingManager.restoreSubscriptions();
                        } else {
                            Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2_000L);
        }
    }

    /**
     * Only event types 1011 and 1012 refresh the prices; any other type is ignored.
     */
    @Override
    public void onEvent(VipEvent event) {
        switch (event.type) {
            case 1011:
            case 1012:
                refreshPrices();
                break;
        }
    }
}
