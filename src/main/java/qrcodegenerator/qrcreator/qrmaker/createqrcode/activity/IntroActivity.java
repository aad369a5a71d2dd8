/*
 * Runs a three-page welcome guide in a ViewPager, building one page from each index of three
 * parallel id arrays. The continue button advances one page. On the last page the button, like the
 * back key, calls goToNextScreen, which marks the guide done, opens the paywall or the create
 * screen, then finishes. Page views and clicks are logged to analytics with a suffix for the test
 * group.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adapter.ViewPagerAdapter;
import analytics.Analytics;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * Welcome guide, variant a (intro test group 0, and every non-English locale): three guide pages;
 * continue turns the page, and on the last page leaves for the paywall or the create screen.
 */
public class IntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three arrays are read by the same index, so they must keep equal length;
     * guideImages.length also sets the page count and which page is last.
     */
    public final int[] guideImages = {DrawableIds.ic_guide_1_img_new, DrawableIds.ic_guide_2_img_new, DrawableIds.ic_guide_3_img_new};
    public final int[] guideTitles = {StringResourceIds.intro_title_1_new, StringResourceIds.intro_title_2_new, StringResourceIds.intro_title_3_new};
    public final int[] guideTexts = {StringResourceIds.intro_text_1, StringResourceIds.intro_text_2, StringResourceIds.intro_text_3};

    public ViewPager guidePager;
    /**
     * Lets goToNextScreen run once, so back and continue together cannot mark the guide twice or
     * start a second screen.
     */
    public boolean navigated = false;

    /**
     * The suffix that tells the welcome variants apart in analytics: "_a", "_b" or "_c" for intro
     * test groups 0 to 2, empty when no group was drawn.
     */
    public static String getAbTestAnalyticsSuffix() {
        int group = App.instance.userPrefs.getIntroAbTestGroup2();
        if (group < 0 || group > 2) {
            return "";
        }
        // Example: group 1 gives 'a' + 1 = 'b', so the suffix is "_b"; without the cast to char
        // the sum is an int and "_98" would be appended.
        return "_" + (char) ('a' + group);
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_intro;
    }

    @Override
    public void initView(View view) {
        View statusbarHolder = view.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        // Math.max keeps the holder at least 1 pixel high when the reported status bar height is 0
        // or less.
        params.height = Math.max(1, QrCodeUtils.getStatusBarHeight(this));
        statusbarHolder.setLayoutParams(params);

        guidePager = view.findViewById(ViewIds.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        for (int i = 0; i < guideImages.length; i++) {
            // Inflated against the pager for its layout params but not attached; the page is only
            // stored in adapter.views.
            View page = LayoutInflater.from(this).inflate(LayoutIds.layout_guide, guidePager, false);
            ((ImageView) page.findViewById(ViewIds.guide_img)).setImageResource(guideImages[i]);
            ((TextView) page.findViewById(ViewIds.guide_title)).setText(guideTitles[i]);
            ((TextView) page.findViewById(ViewIds.guide_content)).setText(guideTexts[i]);
            adapter.views.add(page);
        }
        guidePager.setAdapter(adapter);
        ((TextView) view.findViewById(ViewIds.vip_btn_text)).setText(StringResourceIds.guide_btn_next);
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(ViewIds.vip_btn_text)).setText(position == guideImages.length - 1
                        ? StringResourceIds.get_started : StringResourceIds.guide_btn_next);
                // position is 0-based, so the second page logs guide_show2 plus the suffix.
                Analytics.getInstance().logEvent("guide_show" + (position + 1) + getAbTestAnalyticsSuffix());
            }
        });
        view.findViewById(ViewIds.guide_continue).setOnClickListener(this);
        Analytics.getInstance().logEvent("guide_show" + getAbTestAnalyticsSuffix());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != ViewIds.guide_continue) {
            return;
        }
        // Example: on page 1 of 0 to 2, next is 2 and the pager scrolls; on page 2, next is 3,
        // which is not below 3, so the continue event is logged and the guide closes.
        int next = guidePager.getCurrentItem() + 1;
        if (next < guideImages.length) {
            guidePager.setCurrentItem(next, true);
            return;
        }
        Analytics.getInstance().logEvent("guide_continue" + getAbTestAnalyticsSuffix());
        goToNextScreen();
    }

    @Override
    public void onBackPressed() {
        goToNextScreen();
    }

    /** Runs once: marks the guide finished, then opens the paywall or the create screen. */
    public final void goToNextScreen() {
        if (navigated) {
            return;
        }
        navigated = true;
        App.instance.userPrefs.markGuideFinished();
        // A user who is not eligible goes to the paywall; an eligible one goes straight to
        // CreateActivity with the same from and source values.
        if (!App.instance.isUserEligible()) {
            Navigator.openVip(this, "wel", "a");
        } else {
            Intent intent = new Intent(this, CreateActivity.class);
            intent.putExtra("from", "wel");
            intent.putExtra("source", "a");
            startActivity(intent);
        }
        // Finishing removes the guide, so back from the next screen does not return to it.
        finish();
    }

    @Override
    public final int getBackgroundColorRes() {
        return ColorRes.global_background;
    }

    @Override
    public final boolean g() {
        return true;
    }
}
