/*
 * Shows a single static welcome page, then sends the user to the paywall or CreateActivity.
 * initView records the entry time, sets up a BillingManager and, when online, starts a billing
 * query. It also posts IntroBillingQueryTask on the main handler to run 3 seconds later. The
 * continue button and back both end in goToNextScreen, which logs the time spent and finishes the
 * activity; the navigated flag lets it act only once.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import analytics.Analytics;
import app.vip.BillingManager;
import app.vip.BillingQueryRunnable;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import strings.FileNameUtils;

public class IntroStaticActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView; onClick and goToNextScreen measure time spent from it.
     */
    public long enterTimeMillis = 0;
    public long lastClickMillis = 0;
    public BillingManager billingManager = null;
    /**
     * Set once goToNextScreen has navigated, so a later back or click does nothing more.
     */
    public boolean navigated = false;
    public TextView vipButtonText;

    @Override
    public int getResID() {
        return LayoutIds.activity_intro_static;
    }

    @Override
    public void initView(View view) {
        enterTimeMillis = System.currentTimeMillis();
        // An existing manager is kept, so a repeated initView doesn't create another.
        if (billingManager == null) {
            billingManager = new BillingManager(this);
        }
        // The query runs only when online and when the billing client exists.
        if (QrCodeUtils.isNetworkConnected() && billingManager.billingClient != null) {
            billingManager.runWhenConnected(new BillingQueryRunnable(billingManager, 1));
        }

        // Posted 3000 ms later on the main handler, whatever the network state.
        App.instance.mainHandler.postDelayed(new IntroBillingQueryTask(this), 3000);

        findViewById(ViewIds.guide_continue).setOnClickListener(this);
        vipButtonText =  findViewById(ViewIds.vip_btn_text);


        View statusbarHolder = view.findViewById(ViewIds.statusbar_holder);
        if(statusbarHolder != null){
            ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
            int statusBarHeight = QrCodeUtils.getStatusBarHeight(App.instance);
            params.height = statusBarHeight;
            statusbarHolder.setLayoutParams(params);
        }

        if (vipButtonText != null) {
            vipButtonText.setText(StringResourceIds.get_started);
        }
        QrCodeUtils.setStatusBarIconTint(this,getResources().getColor(ColorRes.global_background));

        View holder = findViewById(ViewIds.statusbar_holder);
        if (holder != null) {
            ViewGroup.LayoutParams params = holder.getLayoutParams();
            int statusHeight = QrCodeUtils.getStatusBarHeight(App.instance);
            // The spacer is sized a second time, now with a 1-pixel fallback for a height of 0 or
            // less; this later value is the one that stays.
            if (statusHeight > 0) {
                params.height = statusHeight;
            } else {
                params.height = 1;
            }
            holder.setLayoutParams(params);
        }

        Analytics.getInstance().logEvent("guide_show_new");
        Analytics.getInstance().logEvent("guide_show" + IntroActivity.getAbTestAnalyticsSuffix());
        Analytics.getInstance().trackEvent("feature_guide_show_c");
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back skips the default handling and goes to the next screen, which finishes this
        // activity itself.
        Analytics.getInstance().logEvent("guide_back_new");
        goToNextScreen();

    }

    @Override
    public final int getBackgroundColorRes() {
        return ColorRes.global_background;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public void onClick(View v) {
        long clickMillis = System.currentTimeMillis();

        // Taps within 500 ms of the last accepted one are dropped, so a double tap can't start two
        // navigations.
        if (clickMillis - lastClickMillis < 500) {
            return;
        }
        lastClickMillis = clickMillis;
        int i = v.getId();
        if (i ==  ViewIds.guide_continue) {
            Analytics.getInstance().logEvent("guide_click_new");
            Analytics.getInstance().logEvent("guide_continue" + IntroActivity.getAbTestAnalyticsSuffix());
            Analytics.getInstance().trackEvent("feature_guide_click_c");
            // Seconds to one decimal, with Locale.US so the separator is always a dot: 2,360 ms
            // gives "2.4".
            double seconds = (System.currentTimeMillis() - enterTimeMillis) / 1000.;
            String secondsStr = String.format(Locale.US, "%.1f", seconds);
            Analytics.getInstance().logEventWithValue("guide_click_new_0", "key", secondsStr);
            goToNextScreen();
        }
    }

    public final void goToNextScreen() {
        if (navigated) {
            return;
        }
        // Whole seconds by long division, e.g. 7,900 ms logs 7 followed by "s".
        Analytics.getInstance().logEventWithValue("guide_duration_c", "key", FileNameUtils.appendToString(new StringBuilder(), (System.currentTimeMillis() - enterTimeMillis) / 1000, "s"));

        // The guide is marked finished before either branch, so both the paywall path and the
        // create path count as done.
        App.instance.userPrefs.markGuideFinished();
        if (!App.instance.isUserEligible()) {
            // Users who don't pass isUserEligible go to the paywall with source "c" instead of
            // CreateActivity.
            Navigator.openVip(this, "wel", "c");
            Analytics.getInstance().trackEvent("main_welcome_to_vip");
            navigated = true;
            finish();
            return;
        }

        Intent i = new Intent(this, CreateActivity.class);
        i.putExtra("from", "wel");
        // Unlike the pager guide, no incoming extras are passed on to CreateActivity.
        i.putExtra("source", "c");
        startActivity(i);
        navigated = true;
        finish();
    }
}
