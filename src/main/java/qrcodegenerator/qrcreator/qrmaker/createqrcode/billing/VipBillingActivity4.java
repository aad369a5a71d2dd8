/*
 * Runs a subscription screen with three plan cards. Prices come from the app's prefs, the user
 * picks a plan, and the continue button hands the chosen index to BillingManager to buy. initView
 * binds the views and reads the intent extras into vipPage and source. It then sizes the cards,
 * fills an auto-rolling feature list and calls updatePriceViews, posting price-loading tasks when
 * prices are missing. onEvent refreshes the price views on billing events 1011 and 1012. The field
 * selectedPlan (-1 for none, otherwise 0 to 2) is shared by selectPlan, updatePriceViews and
 * onClick, and the continue arrow loops by re-posting arrowRunnable on the app handler.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.common.base.adapter.PlanAdapter;
import app.core.common.base.analytics.Analytics;
import app.core.common.base.billing.BillingManager;
import app.core.common.base.billing.PriceLoadTask;
import app.core.common.base.billing.PriceRetryTask;
import app.core.common.base.util.DeviceUtils;
import app.core.common.base.util.NetworkUtils;
import app.core.common.base.util.event.BillingEvent;
import ext.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollRecyclerView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public class VipBillingActivity4 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public TextView secondPriceText;
    public TextView secondOriginalPriceText;
    public TextView thirdPriceText;
    public View secondOriginalPriceLine;
    public View firstPlanView;
    public View secondPlanView;
    public View thirdPlanView;
    public View firstPriceLoading;
    public View secondPriceLoading;
    public View thirdPriceLoading;
    public View secondPlanInfoView;
    public BillingManager billingManager;
    /**
     * Time in milliseconds of the last restore click that was accepted. It starts at 0, so the
     * first click always passes the four-second check in onRightClicked.
     */
    public long lastRestoreClickTime;
    public View continueButton;
    public ImageView arrowView;
    public TextView continueText;
    public TextView firstPriceText;

    /**
     * -1 means no plan is chosen, and onClick skips the purchase in that case. selectPlan sets it
     * to 0, 1 or 2 for the first, second and third card.
     */
    public int selectedPlan = -1;
    /**
     * Both strings are filled in initView from the intent and passed unchanged to
     * BillingManager.purchase.
     */
    public String vipPage = "";
    public String source = "";
    /**
     * Set when source starts with "SPLASH_VIP_NEW". It switches the analytics event names in
     * updatePriceViews and onEvent.
     */
    public boolean fromSplashNew = false;
    /**
     * Horizontal slide distance in pixels for the arrow. It is computed once in initView and read
     * by every run of startArrowAnimation.
     */
    public float arrowOffset = 0.0F;
    /**
     * Re-posted 400 ms after each slide-in ends, which keeps the arrow animation looping. Any
     * exception is caught and dropped; since nothing re-posts in that case, the loop stops.
     */
    public Runnable arrowRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                startArrowAnimation();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Mutates the view's existing layout params, so the view must already have params, as views
     * inflated from the layout do.
     */
    public final void setWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Nothing is done if any of the four price texts is null. Otherwise all price colours are
     * first reset to their defaults, then only the card matching id gets the e6 background while
     * the other two get e4. For example, id R.id.xg highlights secondPlanView and sets
     * selectedPlan to 1. An id matching no card still resets the colours but leaves selectedPlan
     * as it was.
     */
    public final void selectPlan(int id) {
        if (!(this.firstPriceText == null || this.secondPriceText == null || this.secondOriginalPriceText == null || this.thirdPriceText == null)) {
            this.firstPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.gp));
            this.secondPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.gp));
            this.secondOriginalPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.gr));
            this.secondOriginalPriceLine.setBackgroundResource(R.color.gr);
            this.thirdPriceText.setTextColor(ContextCompat.getColor(App.instance, R.color.gp));
            if (id == R.id.x4) {
                this.firstPlanView.setBackgroundResource(R.drawable.e6);
                this.secondPlanView.setBackgroundResource(R.drawable.e4);
                this.thirdPlanView.setBackgroundResource(R.drawable.e4);
                this.selectedPlan = 0;
            } else if (id == R.id.xg) {
                this.secondPlanView.setBackgroundResource(R.drawable.e6);
                this.firstPlanView.setBackgroundResource(R.drawable.e4);
                this.thirdPlanView.setBackgroundResource(R.drawable.e4);
                this.selectedPlan = 1;
            } else if (id == R.id.wb) {
                this.thirdPlanView.setBackgroundResource(R.drawable.e6);
                this.firstPlanView.setBackgroundResource(R.drawable.e4);
                this.secondPlanView.setBackgroundResource(R.drawable.e4);
                this.selectedPlan = 2;
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * Plays one cycle: the arrow slides toward its rest position while fading in over 300 ms. When
     * that ends, it slides back out while fading out over another 300 ms, and arrowRunnable is
     * posted for 400 ms later. Each cycle therefore starts 700 ms after the previous one, with a
     * 100 ms pause after the fade-out.
     */
    public final void startArrowAnimation() {
        if (this.arrowView == null) {
            return;
        }
        // Drops any pending run first so that repeated calls, such as from onResume, never stack
        // two loops.
        App.instance.getHandler().removeCallbacks(this.arrowRunnable);
        String language = Locale.getDefault().getLanguage();
        ObjectAnimator ofFloat;
        ObjectAnimator objectAnimator;
        // right-to-left languages slide the arrow from the other side
        if ("ur" == language || "ar" == language || "fa" == language) {
            ofFloat = ObjectAnimator.ofFloat(this.arrowView, "translationX", this.arrowOffset, 0.0f);
            objectAnimator = ObjectAnimator.ofFloat(this.arrowView, "translationX", 0.0f, this.arrowOffset);
        } else {
            // The arrow enters from -arrowOffset, that is from the left, and leaves back to that
            // position.
            ofFloat = ObjectAnimator.ofFloat(this.arrowView, "translationX", -this.arrowOffset, 0.0f);
            objectAnimator = ObjectAnimator.ofFloat(this.arrowView, "translationX", 0.0f, -this.arrowOffset);
        }
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.arrowView, "alpha", 0.1f, 1.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.arrowView, "alpha", 1.0f, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // These are captured as finals so the listener below can start the slide-out once the
        // slide-in finishes.
        final AnimatorSet animatorSet2 = new AnimatorSet();
        final ObjectAnimator objectAnimator2 = objectAnimator;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // slide back out, then repeat the whole animation
                animatorSet2.play(objectAnimator2).with(ofFloat3);
                animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet2.setDuration(300);
                animatorSet2.start();
                App.instance.getHandler().postDelayed(VipBillingActivity4.this.arrowRunnable, 400);
            }
        });
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Shows prices when they are present and loading placeholders when they are not. The first two
     * plans are gated together on three pref values: both cards and the second card's info and
     * strike line toggle as one group. The third plan is checked on its own. Disabled cards cannot
     * be clicked, so a plan without a price cannot be selected.
     */
    public final void updatePriceViews() {
        if (!TextUtils.isEmpty(App.instance.prefs.getFirstPlanPrice()) && !TextUtils.isEmpty(App.instance.prefs.getSecondPlanPrice()) && !TextUtils.isEmpty(App.instance.prefs.getSecondPlanOriginalPrice())) {
            this.firstPriceLoading.setVisibility(View.GONE);
            this.secondPriceLoading.setVisibility(View.GONE);
            this.firstPriceText.setVisibility(View.VISIBLE);
            this.secondOriginalPriceText.setVisibility(View.VISIBLE);
            this.secondOriginalPriceLine.setVisibility(View.VISIBLE);
            this.secondPriceText.setVisibility(View.VISIBLE);
            this.secondPlanInfoView.setVisibility(View.VISIBLE);
            this.firstPlanView.setEnabled(true);
            this.secondPlanView.setEnabled(true);
            String firstPrice = App.instance.prefs.getFirstPlanPrice();
            String secondPrice = App.instance.prefs.getSecondPlanPrice();
            String secondOriginalPrice = App.instance.prefs.getSecondPlanOriginalPrice();
            this.firstPriceText.setText(firstPrice);
            this.secondPriceText.setText(secondPrice);
            this.secondOriginalPriceText.setText(secondOriginalPrice);
            // Preselects the second plan only when nothing is chosen yet. Later refreshes from
            // onEvent therefore keep the user's own choice.
            if (!App.instance.isVip() && this.selectedPlan == -1) {
                selectPlan(R.id.xg);
            }
            if (this.fromSplashNew) {
                Analytics.getInstance().logEvent("splash_new_have_price");
            } else {
                Analytics.getInstance().logEvent("vip_have_price");
            }
        } else {
            this.firstPriceLoading.setVisibility(View.VISIBLE);
            this.secondPriceLoading.setVisibility(View.VISIBLE);
            this.firstPriceText.setVisibility(View.GONE);
            this.secondOriginalPriceText.setVisibility(View.GONE);
            this.secondOriginalPriceLine.setVisibility(View.GONE);
            this.secondPriceText.setVisibility(View.GONE);
            this.secondPlanInfoView.setVisibility(View.GONE);
            this.firstPlanView.setEnabled(false);
            this.secondPlanView.setEnabled(false);
            if (this.fromSplashNew) {
                Analytics.getInstance().logEvent("splash_new_no_price");
            } else {
                Analytics.getInstance().logEvent("vip_no_price");
            }
        }
        if (TextUtils.isEmpty(App.instance.prefs.getThirdPlanPrice())) {
            this.thirdPriceLoading.setVisibility(View.VISIBLE);
            this.thirdPriceText.setVisibility(View.GONE);
            this.thirdPlanView.setEnabled(false);
        } else {
            this.thirdPriceLoading.setVisibility(View.GONE);
            this.thirdPriceText.setVisibility(View.VISIBLE);
            this.thirdPlanView.setEnabled(true);
            String thirdPrice = App.instance.prefs.getThirdPlanPrice();
            this.thirdPriceText.setText(thirdPrice);
        }
        // For a VIP user, continue shows R.string.la, is disabled and the arrow is hidden. The
        // early return skips the non-VIP button state below.
        if (App.instance.isVip()) {
            this.continueText.setText(R.string.la);
            this.continueButton.setEnabled(false);
            this.arrowView.setVisibility(View.GONE);
            return;
        }
        this.continueText.setText(R.string.lb);
        this.continueButton.setEnabled(true);
        this.arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getResID() {
        return R.layout.af;
    }

    /**
     * Order matters here. The views are bound before anything reads them, and arrowOffset is
     * computed before onResume starts the arrow. updatePriceViews runs before price loading is
     * posted, so the placeholders show right away.
     */
    @Override
    public void initView(View view) {
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "font/UbuntuM.ttf");
        this.billingManager = new BillingManager(this);
        this.continueButton = view.findViewById(R.id.wk);
        this.continueText = (TextView) view.findViewById(R.id.wm);
        this.arrowView = (ImageView) view.findViewById(R.id.wl);
        this.firstPriceText = (TextView) view.findViewById(R.id.x6);
        this.secondPriceText = (TextView) view.findViewById(R.id.xm);
        this.secondOriginalPriceText = (TextView) view.findViewById(R.id.xj);
        this.secondOriginalPriceLine = view.findViewById(R.id.xk);
        this.thirdPriceText = (TextView) view.findViewById(R.id.wd);
        this.firstPlanView = view.findViewById(R.id.x4);
        this.secondPlanView = view.findViewById(R.id.xg);
        this.thirdPlanView = view.findViewById(R.id.wb);
        this.firstPriceLoading = view.findViewById(R.id.x5);
        this.secondPriceLoading = view.findViewById(R.id.xh);
        this.thirdPriceLoading = view.findViewById(R.id.wc);
        this.secondPlanInfoView = view.findViewById(R.id.xi);
        // A missing "from" extra becomes -1. Both it and source then pass through AppUtils to
        // produce the final vipPage (default "4") and source.
        int intExtra = getIntent().getIntExtra("from", -1);
        this.source = getIntent().getStringExtra("source");
        // A null or empty source is replaced by "EMPTY" before it is handed to
        // AppUtils.getVipSource.
        if (TextUtils.isEmpty(this.source)) {
            this.source = "EMPTY";
        }
        this.vipPage = AppUtils.getVipPage(intExtra, "4");
        this.source = AppUtils.getVipSource(intExtra, this.source);
        // "SPLASH_VIP_NEW" also starts with "SPLASH_VIP". A splash-new opening therefore neither
        // marks the VIP page as opened and still sets fromSplashNew below.
        if (!this.source.startsWith("SPLASH_VIP")) {
            App.instance.prefs.setVipPageOpened(true);
        }
        if (this.source.startsWith("SPLASH_VIP_NEW")) {
            this.fromSplashNew = true;
        }
        Analytics.getInstance().logEventWithValue("vip_show", "key_vip_show", this.source);
        Analytics.getInstance().logEventWithValue("vip_show4", "key_vip_show", this.source);
        TextView textView = (TextView) view.findViewById(R.id.wr);
        TextView textView2 = (TextView) view.findViewById(R.id.wf);
        TextView textView3 = (TextView) view.findViewById(R.id.x8);
        TextView textView4 = (TextView) view.findViewById(R.id.xo);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.firstPlanView.setOnClickListener(this);
        this.secondPlanView.setOnClickListener(this);
        this.thirdPlanView.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        textView.setTypeface(createFromAsset);
        textView2.setTypeface(createFromAsset);
        textView3.setTypeface(createFromAsset);
        textView4.setTypeface(createFromAsset);
        this.firstPriceText.setTypeface(createFromAsset);
        this.secondOriginalPriceText.setTypeface(createFromAsset);
        this.secondPriceText.setTypeface(createFromAsset);
        this.thirdPriceText.setTypeface(createFromAsset);
        this.continueText.setTypeface(createFromAsset);
        int screenWidth = DeviceUtils.getScreenWidth(this);
        String string = App.instance.getResources().getString(R.string.lb);
        float dimension = App.instance.getResources().getDimension(R.dimen.kx);
        float dimension2 = App.instance.getResources().getDimension(R.dimen.kt);
        float dimension3 = App.instance.getResources().getDimension(R.dimen.jt);
        // distance the arrow slides next to the centered continue text
        this.arrowOffset = (((float) (screenWidth / 2)) - (this.continueText.getPaint().measureText(string.toUpperCase()) / 2.0f)) - App.instance.getResources().getDimension(R.dimen.k6);
        this.arrowOffset = (((this.arrowOffset - dimension) - dimension2) - dimension3) - 0.0f;
        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.u1);
        toolbarView.setToolbarLayoutBackGround(R.color.gx);
        toolbarView.setToolbarLeftResources(R.drawable.fv);
        toolbarView.setToolbarLeftBackground(R.drawable.cf);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.ce));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.jt));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.lc));
        toolbarView.setOnToolbarClickListener(this);
        // Two spacer views are resized to the status bar height, so content is not drawn under it.
        View findViewById = view.findViewById(R.id.si);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(App.instance);
        findViewById.setLayoutParams(layoutParams);
        findViewById = view.findViewById(R.id.x0);
        layoutParams = findViewById.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(App.instance);
        findViewById.setLayoutParams(layoutParams);
        // two and a half plan cards fit the screen width
        int planWidth = (int) (((float) (DeviceUtils.getScreenWidth(App.instance) - (App.instance.getResources().getDimensionPixelOffset(R.dimen.k6) * 2))) / 2.5f);
        setWidth(this.firstPlanView, planWidth);
        setWidth(this.secondPlanView, planWidth);
        setWidth(this.thirdPlanView, planWidth);
        AutoRollRecyclerView autoRollRecyclerView = (AutoRollRecyclerView) view.findViewById(R.id.xb);
        // Orientation 0 is horizontal, and false keeps the normal, non-reversed item order.
        autoRollRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        autoRollRecyclerView.setHasFixedSize(true);
        PlanAdapter planAdapter = new PlanAdapter();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new PlanAdapter.PlanItem(R.drawable.lh, R.string.ld));
        arrayList.add(new PlanAdapter.PlanItem(R.drawable.kz, R.string.lf));
        arrayList.add(new PlanAdapter.PlanItem(R.drawable.l_, R.string.lg));
        arrayList.add(new PlanAdapter.PlanItem(R.drawable.ld, R.string.li));
        // The list holds six items when the feature check passes and five otherwise.
        if (DeviceUtils.checker.isFeatureSupported()) {
            arrayList.add(new PlanAdapter.PlanItem(R.drawable.l6, R.string.lj));
        }
        arrayList.add(new PlanAdapter.PlanItem(R.drawable.l4, R.string.le));
        // The adapter's list is cleared before the items are added, so it holds exactly these
        // entries.
        planAdapter.items.clear();
        planAdapter.items.addAll(arrayList);
        planAdapter.notifyDataSetChanged();
        autoRollRecyclerView.setAdapter(planAdapter);
        autoRollRecyclerView.start();
        updatePriceViews();
        // Only the first-and-second group triggers an immediate PriceLoadTask. A missing third
        // price gets a PriceRetryTask two seconds later. onEvent refreshes the views on billing
        // events 1011 and 1012.
        if (TextUtils.isEmpty(App.instance.prefs.getFirstPlanPrice()) || TextUtils.isEmpty(App.instance.prefs.getSecondPlanPrice()) || TextUtils.isEmpty(App.instance.prefs.getSecondPlanOriginalPrice())) {
            App.instance.getHandler().post(new PriceLoadTask(this));
        }
        if (TextUtils.isEmpty(App.instance.prefs.getThirdPlanPrice())) {
            App.instance.getHandler().postDelayed(new PriceRetryTask(this), 2000);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wb || id == R.id.x4 || id == R.id.xg) {
            selectPlan(view.getId());
        } else if (id == R.id.wk) {
            if (!(this.billingManager == null || this.selectedPlan == -1)) {
                this.billingManager.purchase(this.selectedPlan, this.vipPage, this.source, null);
            }
            Analytics.getInstance().logEvent("vip_continue_click");
            Analytics.getInstance().logEvent("vip_continue_click4");
        }
    }

    /**
     * Releases the billing manager created in initView once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.billingManager != null) {
            this.billingManager.release();
        }
    }

    @Override
    public void onEvent(final BillingEvent billingEvent) {
        if (billingEvent.code == 1011) {
            updatePriceViews();
        } else if (billingEvent.code == 1012) {
            if (this.fromSplashNew) {
                Analytics.getInstance().logEvent("splash_new_receive_price");
            }
            updatePriceViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!App.instance.isVip()) {
            startArrowAnimation();
        }
    }

    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.l1, 0).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long currentTimeMillis = System.currentTimeMillis();
            // ignore repeated restore clicks within four seconds
            if (currentTimeMillis - this.lastRestoreClickTime > 4000) {
                this.lastRestoreClickTime = currentTimeMillis;
                App.instance.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (VipBillingActivity4.this.billingManager != null) {
                            if (NetworkUtils.isConnected()) {
                                VipBillingActivity4.this.billingManager.queryPurchases();
                            } else {
                                Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                });
                App.instance.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VipBillingActivity4.this.billingManager != null) {
                            if (NetworkUtils.isConnected()) {
                                VipBillingActivity4.this.billingManager.queryPurchaseHistory();
                            } else {
                                Analytics.getInstance().logEventWithValue("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000);
            }
        }
    }
}
