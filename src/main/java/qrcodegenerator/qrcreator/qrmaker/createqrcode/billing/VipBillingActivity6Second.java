/*
 * Runs a VIP purchase screen with month, year and lifetime plans, a rolling feature banner and a
 * restore button in the toolbar. initView binds every view field, logs the show event, builds the
 * banner and toolbar, then calls refreshPrices and posts refresh tasks for any cached price that
 * is still empty; onEvent calls refreshPrices again for codes 1011 and 1012. refreshPrices swaps
 * loading views for cached prices, enables the plan buttons once their prices exist and selects
 * the year plan by default. selectPlan stores the chosen plan in selectedPlan, and onClick passes
 * it to BillingHelper.purchase. onDestroy releases the helper.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.l_2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import settings.AppSettings;
import events.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.NetworkUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import adapters.FeaturePagerAdapter;

import billing.BillingHelper;
import billing.DelayedRefreshTask;
import billing.RefreshPriceTask;

import compat.ResourceCompat;

/**
 * 带安利的vip引导界面
 */
public class VipBillingActivity6Second extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Created in initView and released in onDestroy. Every use elsewhere checks it for null first.
     */
    public BillingHelper presenter;
    /**
     * Starts at 0, so the first restore tap always passes the 4000 ms check in onRightClicked.
     */
    public long lastRestoreClickTime;
    public View btnBuy;
    public TextView btnBuyText;
    public LottieAnimationView arrowAnimation;
    public View monthButton, yearButton, allButton;
    public View monthSelect, yearSelect, allSelect;
    public View monthLoading, yearLoading, allLoading;
    public TextView monthPrice, yearPrice, yearOriginPrice, allPrice, allOriginPrice, monthTitle, yearTitle, allTitle;
    public View yearOriginPriceLine, allOriginPriceLine;
    /**
     * -1 means no plan is chosen yet, and onClick ignores the buy button while it stays -1.
     * selectPlan sets it to 0, 12 or 13, and these are the values handed to presenter.purchase.
     */
    public int selectedPlan = -1;
    public View yearRecommend, allRecommend;

    /**
     * Clears the highlight on all three plans, then highlights only the one matching vipId. An id
     * that matches no plan leaves every plan unhighlighted and selectedPlan unchanged. The null
     * check covers only four text views. The other views are assumed to be bound already, because
     * initView assigns them all before its first refreshPrices call.
     */
    public final void selectPlan(int vipId) {
        if (null != monthPrice && null != yearPrice && null != yearOriginPrice && null != allPrice) {
            monthSelect.setVisibility(View.GONE);
            yearSelect.setVisibility(View.GONE);
            allSelect.setVisibility(View.GONE);
            // The recommend badges are hidden here and shown again only for the year or lifetime
            // plan when it is chosen. The month plan has no badge.
            yearRecommend.setVisibility(View.GONE);
            allRecommend.setVisibility(View.GONE);
            monthPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            yearPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            allPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            monthTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            yearTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            allTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_unselected_text_color));
            if (vipId == R.id_2.vip_month) {
                monthSelect.setVisibility(View.VISIBLE);
                monthPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                monthTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                selectedPlan = 0;
            } else if (vipId == R.id_2.vip_year) {
                yearSelect.setVisibility(View.VISIBLE);
                yearRecommend.setVisibility(View.VISIBLE);
                yearPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                yearTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                selectedPlan = 12;
            } else if (vipId == R.id_2.vip_all) {
                allSelect.setVisibility(View.VISIBLE);
                allRecommend.setVisibility(View.VISIBLE);
                allPrice.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                allTitle.setTextColor(ResourceCompat.getColor(App.instance, R.color.vip_selected_text_color));
                selectedPlan = 13;
            }
        }
    }

    /**
     * Every tap shows the toast and logs adfree_restore, even a tap that the throttle below then
     * drops.
     */
    @Override
    public void onRightClicked(View view) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
        Analytics.getInstance().logEvent("adfree_restore");
        // 限制4秒才可以请求订单
        long now = System.currentTimeMillis();
        // A tap within 4000 ms of the last accepted tap returns early. For example, taps at 10000
        // and 13000 ms run one restore, and a third tap at 14500 ms runs another.
        if (now - lastRestoreClickTime <= 4000) {
            return;
        }
        lastRestoreClickTime = now;
        // Subscriptions are restored at once and in-app purchases 2000 ms later, so the two
        // requests never start together. Each one checks the network and presenter when it runs,
        // not when it is posted.
        App.instance.handler.post(new Runnable() {

            @Override
            public void run() {
                if (null != presenter) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        presenter.restoreSubscriptions();
                    } else {
                        Analytics.getInstance().logParamEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        });
        App.instance.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != presenter) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        presenter.restoreInAppPurchases();
                    } else {
                        Analytics.getInstance().logParamEvent("adfree_request_fail", "reason", "none_network");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing7;
    }

    @Override
    public final boolean isTransparentToolbar() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Puts a line break after the three-letter prefix for IDR, COP and BDT prices, so "IDR15000"
     * becomes "IDR\n15000". Other prices come back unchanged. A null price would throw, but
     * callers only pass prices that TextUtils.isEmpty has already rejected when empty.
     */
    public final StringBuilder formatPrice(String price) {
        StringBuilder builder = new StringBuilder(price);
        if (price.startsWith("IDR")) {
            builder.insert(3, "\n");
        } else if (price.startsWith("COP")) {
            builder.insert(3, "\n");
        } else if (price.startsWith("BDT")) {
            builder.insert(3, "\n");
        }
        return builder;
    }

    /**
     * The month and year plans form one group and the lifetime plan another. Each group shows its
     * loading views and keeps its buttons disabled until all of its cached prices are non-empty.
     * This means a plan can't be selected before its price is shown.
     */
    public final void refreshPrices() {
        // The month and year group needs three values: the month price, the year price and the
        // year origin price. If any one is empty, the whole group stays in the loading state.
        if (TextUtils.isEmpty(AppSettings.getMonthPrice()) || TextUtils.isEmpty(App.instance.preferences.getYearOriginPrice()) || TextUtils.isEmpty(App.instance.preferences.getYearPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearOriginPriceLine.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);
            monthButton.setEnabled(false);
            yearButton.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearOriginPriceLine.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthButton.setEnabled(true);
            yearButton.setEnabled(true);
            monthPrice.setText(formatPrice(AppSettings.getMonthPrice()));
            yearPrice.setText(formatPrice(App.instance.preferences.getYearPrice()));
            String originPrice = App.instance.preferences.getYearOriginPrice();
            yearOriginPrice.setText(originPrice);
            // The year plan is chosen by default only for a user who is not VIP and has picked
            // nothing yet, so a later refresh doesn't override the user's choice. This happens
            // only here, so loading the lifetime price alone never picks a default.
            if (!App.instance.isVip() && selectedPlan == -1)
                selectPlan(R.id_2.vip_year);
        }
        if (TextUtils.isEmpty(App.instance.preferences.getLifetimePrice()) || TextUtils.isEmpty(App.instance.preferences.getLifetimeOriginPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allOriginPriceLine.setVisibility(View.GONE);
            allButton.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allOriginPriceLine.setVisibility(View.VISIBLE);
            allButton.setEnabled(true);
            allPrice.setText(formatPrice(App.instance.preferences.getLifetimePrice()));
            String originPrice = App.instance.preferences.getLifetimeOriginPrice();
            allOriginPrice.setText(originPrice);
        }
        // The buy button is driven only by VIP status, not by whether prices have loaded. A VIP
        // user sees the already-bought text and a disabled button.
        if (App.instance.isVip()) {
            btnBuyText.setText(R.string.vip_btn_alreadybuy);
            btnBuy.setEnabled(false);
        } else {
            btnBuyText.setText(R.string.vip_btn_buy);
            btnBuy.setEnabled(true);
        }
    }

    @Override
    public void initView(View view) {
        // All view fields must be bound before refreshPrices runs at the end of this method,
        // because refreshPrices and selectPlan use them without null checks.
        presenter = new BillingHelper(this);
        btnBuy = view.findViewById(R.id_2.vip_btn);
        btnBuyText = view.findViewById(R.id_2.vip_btn_text);
        arrowAnimation = view.findViewById(R.id_2.arrow_animation);

        monthPrice = view.findViewById(R.id_2.vip_month_price);
        monthSelect = view.findViewById(R.id_2.vip_month_select);

        yearPrice = view.findViewById(R.id_2.vip_year_price);
        yearOriginPrice = view.findViewById(R.id_2.vip_year_originprice);
        yearOriginPriceLine = view.findViewById(R.id_2.vip_year_originprice_line);
        yearSelect = view.findViewById(R.id_2.vip_year_select);

        allPrice = view.findViewById(R.id_2.vip_all_price);
        allOriginPrice = view.findViewById(R.id_2.vip_all_originprice);
        allOriginPriceLine = view.findViewById(R.id_2.vip_all_originprice_line);
        allSelect = view.findViewById(R.id_2.vip_all_select);
        monthButton = view.findViewById(R.id_2.vip_month);
        yearButton = view.findViewById(R.id_2.vip_year);
        allButton = view.findViewById(R.id_2.vip_all);
        monthLoading = view.findViewById(R.id_2.vip_month_loading);
        yearLoading = view.findViewById(R.id_2.vip_year_loading);
        allLoading = view.findViewById(R.id_2.vip_all_loading);
        allTitle = view.findViewById(R.id_2.vip_all_title);
        monthTitle = view.findViewById(R.id_2.vip_month_title);
        yearTitle = view.findViewById(R.id_2.vip_year_title);
        yearRecommend = view.findViewById(R.id_2.vip_year_recommend);
        allRecommend = view.findViewById(R.id_2.vip_all_recommend);

        arrowAnimation.a(new l_2() {
            @Override
            public void a() {
                if (null != arrowAnimation) {
                    arrowAnimation.h();
                }
            }
        });
        // A missing source extra becomes "" so that the analytics value and the purchase call
        // never receive null.
        int from = getIntent().getIntExtra("from", -1);
        String source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        this.source = source;
        // fromSource is passed to presenter.purchase along with source, and the two are also
        // joined with "&" for the vip_show event.
        fromSource = AppSettings.getVipFrom(from, AppSettings.getVipPage("7"));
        Analytics.getInstance().logParamEvent("vip_show", "key_vip_show", fromSource + "&" + source);
        Analytics.getInstance().logEvent("vip_show7");

        TextView tv_des = view.findViewById(R.id_2.vip_detail);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());

        monthButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

        AutoRollZoomViewPager viewPager = view.findViewById(R.id_2.vip_feature_banner);
        //设置适配器
        FeaturePagerAdapter featurePagerAdapter = new FeaturePagerAdapter();
        ArrayList<View> features = new ArrayList<>();
        // featureIcons and featureNames are read with the same index, so both arrays must keep the
        // same length, which is eight here.
        for (int i = 0; i < featureIcons.length; i++) {
            final View featuresView = LayoutInflater.from(this)
                    .inflate(R.layout.vip_feature_layout, null, false);
            ImageView iv = featuresView.findViewById(R.id_2.feature_pic);
            TextView tv = featuresView.findViewById(R.id_2.feature_name);
            //使用glide加载图片
            Glide.with(this).k().x(featureIcons[i]).into(iv);
            tv.setText(featureNames[i]);
            features.add(featuresView);
        }
        featurePagerAdapter.setViews(features);
        viewPager.setAdapter(featurePagerAdapter);
        // start far into the page range, aligned to the first feature, so the pager can roll both ways
        viewPager.setCurrentItem(1073741823 - 1073741823 % features.size());
        viewPager.start();

        ToolbarView toolbar = view.findViewById(R.id_2.toolbar);
        toolbar.setToolbarLayoutBackGround(R.color.transparent);
        toolbar.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(
                ResourceCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbar.setToolbarRightBtnTextSize(
                App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbar.setToolbarRightBtnTextColor(
                ResourceCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbar.setOnToolbarClickListener(this);

        // The status bar holder is sized to the real status bar height, so the content below it
        // sits clear of the status bar.
        View statusbarHolder = view.findViewById(R.id_2.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams);
        // The cached prices are shown first. Then a price refresh is posted at once if the year
        // price is missing, and another is posted after 2000 ms if the lifetime price is missing.
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.preferences.getYearPrice())) {
            App.instance.handler.post(new RefreshPriceTask(this));
        }
        if (TextUtils.isEmpty(App.instance.preferences.getLifetimePrice())) {
            App.instance.handler.postDelayed(new DelayedRefreshTask(this), 2000);
        }
    }

    //卖点文案对应的图标
    public int featureIcons[] = {
            R.drawable.vip_gif_template, R.drawable.vip_gif_logo, R.drawable.vip_gif_custom,
            R.drawable.vip_gif_text_logo, R.drawable.vip_gif_text_font, R.drawable.vip_gif_picture,
            R.drawable.vip_gif_background, R.drawable.vip_gif_remove_ads
    };
    //卖点文案
    public int featureNames[] = {
            R.string.vip_des1, R.string.vip_des3,
            R.string.vip_des4, R.string.vip_des8,
            R.string.vip_des7, R.string.vip_des9,
            R.string.vip_des10, R.string.vip_des6
    };

    /**
     * Both are set in initView from the launching intent and passed on to presenter.purchase.
     */
    public String fromSource = "";
    public String source = "";

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Codes 1011 and 1012 both re-run refreshPrices, so prices that arrive after the screen opens
     * replace the loading views. Other codes are ignored.
     */
    @Override
    public void onEvent(EventMessage event) {
        switch (event.code) {
            case 1011:
                refreshPrices();
                break;
            case 1012:
                refreshPrices();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Plan buttons only change the selection. A purchase starts only from the buy button, and
        // only after a plan has been selected.
        switch (view.getId()) {
            case R.id_2.vip_month:
            case R.id_2.vip_year:
            case R.id_2.vip_all:
                selectPlan(view.getId());
                break;
            case R.id_2.vip_btn:
                // The two analytics events are logged only when purchase is actually called. The
                // buy button is also disabled for VIP users in refreshPrices.
                if (null != presenter && selectedPlan != -1) {
                    presenter.purchase(selectedPlan, fromSource, source);
                    Analytics.getInstance().logEvent("vip_continue_click");
                    Analytics.getInstance().logEvent("vip_continue_click6");
                }
                break;
        }
    }

    /**
     * Releases the billing helper when the activity is destroyed. The calls on arrowAnimation run
     * only if initView bound it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.release();
        }
        if (null != arrowAnimation) {
            arrowAnimation.i();
            if (arrowAnimation.g()) {
                arrowAnimation.c();
            }
        }
    }
}
