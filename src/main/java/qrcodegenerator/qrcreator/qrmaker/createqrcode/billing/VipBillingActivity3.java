/*
 * Drives a three-plan purchase screen: it shows prices cached in the app settings, lets the user
 * pick one plan, starts a purchase through BillingManager, and restores purchases from the
 * toolbar's right button. initView binds the views, reads the launch intent, logs analytics, works
 * out the arrow's slide distance, fills prices through updatePriceViews and queues inventory
 * queries when prices are missing. Billing events 1011 and 1012 re-run updatePriceViews once new
 * prices arrive. selectOption stores the plan value that the continue click passes to purchase.
 * initView must run before updatePriceViews or the animation, since both use the views it binds.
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

import lib.base.app.core.analytics.Analytics;
import lib.base.app.core.billing.BillingManager;
import lib.base.app.core.util.DeviceUtils;
import lib.base.app.core.util.NetworkUtils;
import lib.base.app.core.util.event.BillingEvent;
import app.utils.AppUtils;

import java.util.Locale;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public class VipBillingActivity3 extends BaseActivity implements ToolbarView.OnToolbarClick , View.OnClickListener{

    /**
     * Bound in initView; the "noPrice" views are shown in place of a price text while that price
     * is missing.
     */
    public View continueButton, option1Button, option2Button, option3Button, noPriceViewOne, noPriceViewTwo, noPriceViewThree;
    public BillingManager billingHelper;
    public TextView primaryPriceText, secondaryPriceText, tertiaryPriceText, actionLabel;
    public View option1Container, option2Container, option3Container;
    /**
     * -1 means no plan is chosen, and the continue click then starts no purchase; selectOption
     * sets it to 3, 4 or 5.
     */
    public int selectedOption = -1;
    /**
     * Starts at 0, so the first restore click always passes the 4-second throttle in
     * onRightClicked.
     */
    public long lastRestoreClickTime;
    public String sourceName = "", fromCode = "";
    /**
     * Computed once in initView; its sign is flipped per language branch to set the arrow's slide
     * direction.
     */
    public float slideDistance = 0.0F;
    public ImageView arrowIcon;

    /**
     * Set when the source name starts with SPLASH_VIP_NEW; it only switches which analytics event
     * names updatePriceViews and onEvent log.
     */
    public boolean isSplashNew = false;

    /**
     * Hides all three highlight containers, then shows the one matching the clicked button and
     * records its plan value. An unknown id leaves every container hidden and selectedOption
     * unchanged.
     */
    public final void selectOption(int optionId) {
        if(null == option1Container || null == option2Container || null == option3Container) {
            return;
        }
        option1Container.setVisibility(View.GONE);
        option2Container.setVisibility(View.GONE);
        option3Container.setVisibility(View.GONE);
        if(optionId == R.id.x4) {
            option1Container.setVisibility(View.VISIBLE);
            selectedOption = 3;
        }else if(optionId == R.id.xg) {
            option2Container.setVisibility(View.VISIBLE);
            selectedOption = 4;
        }else if(optionId == R.id.wb){
            option3Container.setVisibility(View.VISIBLE);
            selectedOption = 5;
        }
    }

    @Override
    public int getToolbarColor() {
        return R.color.a5;
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    /**
     * Re-enters the arrow animation for each loop cycle; any exception is swallowed so a failure
     * just ends the loop.
     */
    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                startPriceAnimation();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Animates the arrow icon, not the prices: it slides in while fading from 0.1 to 1 over 300
     * ms, then slides back out while fading to 0.1. The listener reschedules the cycle, so one
     * call keeps it looping.
     */
    public final void startPriceAnimation() {
        if (null == arrowIcon) {
            return;
        }

        // 移除可能存在的未完成的 Runnable， 保证一次只操作一个 Runnable
        App.instance.getHandler().removeCallbacks(animationRunnable);

        ObjectAnimator trans1;
        ObjectAnimator trans2;
        String languageTag = Locale.getDefault().getLanguage();
        if ("ur" == languageTag || "ar" == languageTag || "fa" == languageTag) {
            trans1 = ObjectAnimator.ofFloat(arrowIcon, "translationX", slideDistance, 0);
            trans2 = ObjectAnimator.ofFloat(arrowIcon, "translationX", 0, slideDistance);
        } else {
            trans1 = ObjectAnimator.ofFloat(arrowIcon, "translationX", -slideDistance, 0);
            trans2 = ObjectAnimator.ofFloat(arrowIcon, "translationX", 0, -slideDistance);
        }
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(arrowIcon, "alpha", 0.1f, 1);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(arrowIcon, "alpha", 1, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The return animation starts only after the first set ends, so the two moves
                // never overlap.
                animatorSet2.play(trans2).with(alpha2);
                animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet2.setDuration(300);
                animatorSet2.start();
                // Posted 400 ms after a 300 ms return animation starts, so each new cycle begins
                // about 100 ms after the arrow has faded out.
                App.instance.getHandler().postDelayed(animationRunnable, 400);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.play(trans1).with(alpha1);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Expects a non-null price of at least three characters when one of the three prefixes
     * matches. It breaks the line after the three-letter code, so "IDR 15.000" displays as "IDR"
     * over " 15.000" and the long amount fits.
     */
    public final StringBuilder formatPrice(String price) {
        StringBuilder sb = new StringBuilder(price);
        if (price.startsWith("IDR") || price.startsWith("COP") || price.startsWith("BDT")) {
            sb.insert(3, "\n");
        }
        return sb;
    }

    /**
     * True only for non-premium users who installed at least 5 days ago, have a show count of 1 or
     * more, have the cut-off flag set, and were last shown the screen within the past day. A
     * stored show time of 0 also passes the recency test.
     */
    public static boolean showCutOff() {
        if (App.instance.isPremium()) {
            return false;
        }
        long installTime = App.instance.settings.getInstallTime();
        long showTime = App.instance.settings.getLastShowTime();
        long installDuration = System.currentTimeMillis() - installTime;
        long lastShowDuration = System.currentTimeMillis() - showTime;

        // 5天  432000000L   1天 86400000L
        return installDuration >= 432000000L && (0 == showTime || lastShowDuration <= 86400000L)
                && App.instance.settings.getShowCount() >= 1
                && App.instance.settings.getCutOffFlag();
    }

    @Override
    public int getResID() {
        return R.layout.ae;
    }

    @Override
    public void initView(View view) {
        // The same font is applied below to the title, description, all three prices and the
        // action label.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/UbuntuM.ttf");
        billingHelper = new BillingManager(this);
        continueButton = view.findViewById(R.id.wk);
        actionLabel = view.findViewById(R.id.wm);
        arrowIcon = view.findViewById(R.id.wl);
        primaryPriceText = view.findViewById(R.id.x6);
        option1Container = view.findViewById(R.id.x7);
        secondaryPriceText = view.findViewById(R.id.xl);
        option2Container = view.findViewById(R.id.xn);
        tertiaryPriceText = view.findViewById(R.id.wd);
        option3Container = view.findViewById(R.id.we);
        option1Button = view.findViewById(R.id.x4);
        option2Button = view.findViewById(R.id.xg);
        option3Button = view.findViewById(R.id.wb);
        noPriceViewOne = view.findViewById(R.id.x5);
        noPriceViewTwo = view.findViewById(R.id.xh);
        noPriceViewThree = view.findViewById(R.id.wc);



        // "from" defaults to -1 when absent; AppUtils turns it and the raw source into the codes
        // passed to purchase.
        int from = getIntent().getIntExtra("from", -1);
        sourceName = getIntent().getStringExtra("source");
        if(TextUtils.isEmpty(sourceName)) {
            sourceName = "EMPTY";
        }
        fromCode = AppUtils.getSourceCode(from, "3");
        sourceName = AppUtils.getSourceName(from, sourceName);
        // Records the first time this screen is shown; showCutOff measures its one-day window from
        // this value.
        if (App.instance.settings.getLastShowTime() == 0) {
            App.instance.settings.setLastShowTime(System.currentTimeMillis());
        }
        // Sources starting with SPLASH_VIP, SPLASH_VIP_NEW included, do not mark the screen as
        // shown.
        if (!sourceName.startsWith("SPLASH_VIP")) {
            App.instance.settings.setVipBillingShown(true);
        }

        if (sourceName.startsWith("SPLASH_VIP_NEW")) {
            isSplashNew = true;
        }

        Analytics.getInstance().logEvent("vip_show", "key_vip_show", sourceName);
        Analytics.getInstance().logEvent("vip_show3", "key_vip_show", sourceName);
        TextView title = view.findViewById(R.id.wq);
        TextView des = view.findViewById(R.id.wr);
        des.setMovementMethod(ScrollingMovementMethod.getInstance());
        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);
        option3Button.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        title.setTypeface(tf);
        des.setTypeface(tf);
        primaryPriceText.setTypeface(tf);
        secondaryPriceText.setTypeface(tf);
        tertiaryPriceText.setTypeface(tf);
        actionLabel.setTypeface(tf);

        String vip_billing_action_text = App.instance.getResources().getString(R.string.lb);
        int screenWidth = DeviceUtils.getScreenWidth(this);
        float arrowIconWidth = App.instance.getResources().getDimension(R.dimen.kx);
        float arrowIconMarginStart = App.instance.getResources().getDimension(R.dimen.kt);
        float actionlabelPaddingStart = App.instance.getResources().getDimension(R.dimen.jt);
        float actionLabelMarginEnd = App.instance.getResources().getDimension(R.dimen.k6);
        float textWidth = actionLabel.getPaint().measureText(vip_billing_action_text.toUpperCase());
        // Half the screen width minus half the upper-cased label width and the margins, paddings
        // and arrow width, so the arrow slides across the gap beside the label. For example, with
        // a width of 1080, a text of 300 and extras of 16, 48, 8 and 24: 540 - 150 - 96 = 294. The
        // width is halved with integer division.
        slideDistance = ((screenWidth / 2) - textWidth / 2 - actionLabelMarginEnd - arrowIconWidth - arrowIconMarginStart - actionlabelPaddingStart);


        ToolbarView toolbarview = view.findViewById(R.id.u1);
        toolbarview.setToolbarLayoutBackGround(R.color.gx);
        toolbarview.setToolbarLeftResources(R.drawable.fv);
        toolbarview.setToolbarLeftBackground(R.drawable.cf);
        toolbarview.setToolbarRightBtnBackground(null);
        toolbarview.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.ce));
        toolbarview.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.jt));
        toolbarview.setToolbarRightBtnShow(true);
        toolbarview.setToolbarRightBtnText(App.instance.getResources().getString(R.string.lc));

        toolbarview.setOnToolbarClickListener(this);

        // 占位视图高度设为状态栏高度
        View statusbar = view.findViewById(R.id.si);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layoutParams);

        // Shows cached prices at once; the queries below refresh them and trigger billing events
        // that call this method again.
        updatePriceViews();
        // The first two prices are checked together, matching updatePriceViews, which shows or
        // hides them as a pair.
        if(TextUtils.isEmpty(App.instance.settings.getPrimaryPrice())
                || TextUtils.isEmpty(App.instance.settings.getSecondaryPrice())) {
            App.instance.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    billingHelper.queryInventory();
                }
            });
        }

        // A missing third price causes a second query 2 seconds later, even if the first query
        // above was already queued.
        if(TextUtils.isEmpty(App.instance.settings.getTertiaryPrice())) {
            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    billingHelper.queryInventory();
                }
            }, 2000);
        }
    }

    /**
     * Runs on every price event as well as from initView. Prices 1 and 2 are enabled together only
     * when both are present. Prices 3 is handled on its own. The middle plan is preselected only
     * the first time prices appear for a non-premium user, so it does not override the user's
     * later choice.
     */
    public final void updatePriceViews() {
        if(!TextUtils.isEmpty(App.instance.settings.getPrimaryPrice())
                && !TextUtils.isEmpty(App.instance.settings.getSecondaryPrice())) {
            noPriceViewOne.setVisibility(View.GONE);
            noPriceViewTwo.setVisibility(View.GONE);
            primaryPriceText.setVisibility(View.VISIBLE);
            secondaryPriceText.setVisibility(View.VISIBLE);
            option1Button.setEnabled(true);
            option2Button.setEnabled(true);
            primaryPriceText.setText(formatPrice(App.instance.settings.getPrimaryPrice()));
            secondaryPriceText.setText(formatPrice(App.instance.settings.getSecondaryPrice()));
            if(!App.instance.isPremium() && selectedOption == -1) {
                selectOption(R.id.xg);
            }
            if (isSplashNew) {
                Analytics.getInstance().logEvent("splash_new_have_price");
            } else {
                Analytics.getInstance().logEvent("vip_have_price");
            }
        } else {
            noPriceViewOne.setVisibility(View.VISIBLE);
            noPriceViewTwo.setVisibility(View.VISIBLE);
            primaryPriceText.setVisibility(View.GONE);
            secondaryPriceText.setVisibility(View.GONE);
            option1Button.setEnabled(false);
            option2Button.setEnabled(false);
            if (isSplashNew) {
                Analytics.getInstance().logEvent("splash_new_no_price");
            } else {
                Analytics.getInstance().logEvent("vip_no_price");
            }
        }
        if(TextUtils.isEmpty(App.instance.settings.getTertiaryPrice())) {
            noPriceViewThree.setVisibility(View.VISIBLE);
            tertiaryPriceText.setVisibility(View.GONE);
            option3Button.setEnabled(false);
        } else {
            noPriceViewThree.setVisibility(View.GONE);
            tertiaryPriceText.setVisibility(View.VISIBLE);
            option3Button.setEnabled(true);
            tertiaryPriceText.setText(formatPrice(App.instance.settings.getTertiaryPrice()));
        }
        // A premium user gets the other label, a disabled continue button and a hidden arrow,
        // whatever the price state.
        if(App.instance.isPremium()) {
            actionLabel.setText(R.string.la);
            continueButton.setEnabled(false);
            arrowIcon.setVisibility(View.GONE);
        } else {
            actionLabel.setText(R.string.lb);
            continueButton.setEnabled(true);
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(BillingEvent event) {
        // Codes 1011 and 1012 both refresh the price views; only 1012 also logs the splash
        // analytics event. Other codes are ignored.
        switch (event.code) {
            default:
              break;
            case 1012:
                if (isSplashNew) {
                    Analytics.getInstance().logEvent("splash_new_receive_price");
                }
                updatePriceViews();
                break;
            case 1011:
                updatePriceViews();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against initView never having created the helper.
        if(null != billingHelper) {
            billingHelper.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arrow loop runs only for non-premium users, since premium users have the arrow
        // hidden.
        if (!App.instance.isPremium()) {
            startPriceAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wk:
                // The continue analytics events are logged even when no plan is selected and no
                // purchase starts.
                if(null != billingHelper && selectedOption != -1) {
                    billingHelper.purchase(selectedOption, fromCode, sourceName, null);
                }
                Analytics.getInstance().logEvent("vip_continue_click");
                Analytics.getInstance().logEvent("vip_continue_click3");
                break;
            case R.id.x4:
            case R.id.xg:
            case R.id.wb:
                selectOption(view.getId());
                break;
        }

    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // The toast and the restore analytics event fire on every click. Only the billing calls
        // are throttled, so clicks within 4 seconds of the last accepted one stop here.
        if(!isFinishing()) {
            Toast.makeText(this, R.string.l1, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRestoreClickTime <= 4 * 1000) {
                return;
            }
            lastRestoreClickTime = currentTime;

            // Refreshes the inventory right away and restores purchases 2 seconds later. Each step
            // checks the network on its own and logs the failure reason when the device is
            // offline.
            App.instance.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != billingHelper) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            billingHelper.queryInventory();
                        } else {
                            Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });

            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != billingHelper) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            billingHelper.restorePurchases();
                        } else {
                            Analytics.getInstance().logEvent("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }


}
