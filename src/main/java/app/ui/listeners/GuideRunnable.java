/*
 * Runs one of two first-use hints on CreateFragmentNew, chosen by kind. Kind 0 plays the toolbar's
 * right-button animation at most once per fragment. Any other kind checks the view-pager guide
 * preference. If it is set, a visible pager gets a 1.5 second nudge animation, and the preference
 * is cleared so the guide is not tried again.
 */
package app.ui.listeners;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;


import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ViewPagerScrollListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

public final class GuideRunnable implements Runnable {
    public final int kind;
    public final CreateFragmentNew fragment;

    public GuideRunnable(CreateFragmentNew createFragmentNew, int i) {
        this.kind = i;
        this.fragment = createFragmentNew;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        CreateFragmentNew createFragmentNew = this.fragment;
        switch (this.kind) {
            case 0:
                ToolbarView toolbarView = createFragmentNew.toolbarView;
                // The flag is set whether or not the toolbar exists, so a missing toolbar still
                // uses up the single play.
                if (toolbarView != null && !createFragmentNew.mCreateBtnGuideShowed) {
                    toolbarView.rightBtnPlay();
                }
                createFragmentNew.mCreateBtnGuideShowed = true;
                return;
            default:
                if (App.instance.userPrefs.getShowViewPagerGuide()) {
                    ViewPager viewPager = createFragmentNew.viewPager;
                    if (viewPager != null) {
                        viewPager.getCurrentItem();
                        ViewPager viewPager2 = createFragmentNew.viewPager;
                        // 0 is View.VISIBLE. A hidden pager gets no animation, but the preference
                        // below is still cleared.
                        if (viewPager2.getVisibility() == 0) {
                            int screenWidth = DeviceUtil.getScreenWidth(App.instance);
                            // The value goes 0 to 1 and back to 0 over 1500 ms, so the motion ends
                            // where it began. Each frame's value goes to ViewPagerScrollListener,
                            // which also gets the pager and the screen width.
                            ValueAnimator listener = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f).setDuration(1500L);
                            listener.setInterpolator(new AccelerateDecelerateInterpolator());
                            listener.addUpdateListener(new ViewPagerScrollListener(viewPager2, screenWidth));
                            // e_2(1), the merged animator listener's kind 1, has no body in the tree.
                            listener.addListener(new AnimatorListenerAdapter() {
                            });
                            listener.start();
                        }
                    }
                    // Cleared even when the pager is null or hidden, so the guide is attempted at
                    // most once.
                    AppPreferences userPrefs = App.instance.userPrefs;
                    userPrefs.setShowViewPagerGuide(false);
                }
                return;
        }
    }
}
