/*
 * Runs one of several splash-screen steps chosen by the mode given at construction: fading in a
 * view, preloading ads for the splash or lovin_inters slot, or leaving the splash for the next
 * screen. The leaving step picks an intro screen for English locales from a stored or newly drawn
 * test group, lets a shown welcome override that with MainActivity, copies selected extras across,
 * then starts the target and finishes the splash.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import src.ad.adapters.SlotAdLoader;

public final class SplashTask implements Runnable {
    /**
     * 0 fades in, 1 and 2 preload ads, and any other value runs the navigation step.
     */
    public final int mode;
    public final SplashActivity activity;
    public SplashTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        SplashActivity activity = this.activity;
        switch (mode) {
            case 0:
                View view = activity.fadeInView;
                // fadeInView may be null, in which case this step does nothing.
                if (view != null) {
                    view.animate().alpha(1.0f).setDuration(1000L).start();
                }
                break;
            case 1:
                SlotAdLoader.getInstance(activity, "splash").loadPreloadAds(activity);
                break;
            case 2:
                SlotAdLoader.getInstance(activity, "lovin_inters").loadPreloadAds(activity);
                break;
            default:
                Intent intent = new Intent(activity, IntroActivity.class);
                Locale locale = activity.getResources().getConfiguration().locale;
                // Only an English locale takes part in the intro test; other locales keep
                // IntroActivity unless welcome was already shown.
                if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                    App instance = App.instance;
                    int userPrefs = instance.userPrefs.getIntroAbTestGroup2();
                    // Pick and store a random intro variant when none is stored yet
                    if (userPrefs < 0 || userPrefs > 2) {
                        // Math.random() is in [0, 1), so multiplying by 3 and truncating gives 0,
                        // 1 or 2; for example 0.7 gives 2.1 and thus 2.
                        int iRandom = (int) (Math.random() * 3.0d);
                        App instance2 = App.instance;
                        AppPreferences userPrefs2 = instance2.userPrefs;
                        userPrefs2.introAbTestGroup.setValue(userPrefs2, AppPreferences.propertyRefs[137], Integer.valueOf(iRandom));
                        userPrefs = iRandom;
                    }
                    // Group 0 keeps the default IntroActivity.
                    if (userPrefs == 1) {
                        intent = new Intent(activity, IntroActivity2.class);
                    } else if (userPrefs == 2) {
                        intent = new Intent(activity, IntroStaticActivity.class);
                    }
                }
                App instance3 = App.instance;
                AppPreferences userPrefs3 = instance3.userPrefs;
                // Once welcomeShowed is true, MainActivity replaces whichever intro was chosen,
                // though a new group may already have been stored above.
                if (((Boolean) userPrefs3.welcomeShowed.getValue(userPrefs3, AppPreferences.propertyRefs[147])).booleanValue()) {
                    intent = new Intent(activity, MainActivity.class);
                }
                intent.putExtra("from", "splash");
                if (activity.getIntent() != null) {
                    String stringExtra = activity.getIntent().getStringExtra("vip");
                    String stringExtra2 = activity.getIntent().getStringExtra("url");
                    String stringExtra3 = activity.getIntent().getStringExtra("template");
                    // Only non-empty vip, url and template values are copied, so missing or empty
                    // extras stay absent on the new Intent.
                    if (!TextUtils.isEmpty(stringExtra)) {
                        intent.putExtra("vip", stringExtra);
                    }
                    if (!TextUtils.isEmpty(stringExtra2)) {
                        intent.putExtra("url", stringExtra2);
                    }
                    if (!TextUtils.isEmpty(stringExtra3)) {
                        intent.putExtra("template", stringExtra3);
                    }
                }
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
