package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

/**
 * The launcher screen: fades the logo in, preloads the splash and interstitial ad slots, then
 * leaves for the screen SplashTask chooses.
 */
public class SplashActivity extends BaseActivity {
    /** How long the splash stays before SplashTask moves on. */
    public static final long SPLASH_DURATION_MILLIS = 1500L;

    public View fadeInView;

    @Override
    public int getResID() {
        return LayoutIds.splash_activity;
    }

    @Override
    public void initView(View view) {
        fadeInView = view.findViewById(ViewIds.splash_img);
        if (fadeInView != null) {
            // The view starts fully transparent so the fade begins from nothing. A layout without
            // splash_img skips this step.
            fadeInView.setAlpha(0f);
        }
        // These posts run on the main thread in order, after initView returns; task 3 comes only
        // after 1500 ms.
        App.instance.mainHandler.post(new SplashTask(this, 0));
        App.instance.mainHandler.post(new SplashTask(this, 1));
        App.instance.mainHandler.post(new SplashTask(this, 2));
        App.instance.mainHandler.postDelayed(new SplashTask(this, 3), SPLASH_DURATION_MILLIS);
    }

    @Override
    public boolean g() {
        return true;
    }
}
