/*
 * Runs the welcome guide as a looping, auto-rolling pager of full-screen pages, then sends the
 * user on. initView builds each page through createGuidePage from the parallel image, title and
 * text arrays. It wraps the list with a copy of the last page in front and a copy of the first
 * page at the end, then hands it to the pager. onPause and onResume stop and restart the roll. The
 * continue button, the skip button and back each end in openCreateScreen, which logs the time
 * since initView and opens either the paywall or CreateActivity; logPageShown keeps per-page flags
 * so each show event is logged once.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

import adapter.ViewPagerAdapter;
import analytics.Analytics;
import events.MessageEvent;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.StaggeredMarqueeView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.indicator.utils.DensityUtils;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import strings.FileNameUtils;

public class IntroActivity2 extends BaseActivity implements View.OnClickListener{

    public float bannerRatio; // 屏幕高宽比
    public AutoRollViewPager bannerPager;
    public TextView vipButtonText;
    public TextView skipButton;
    /**
     * One flag per guide index; logPageShown sets it after logging, so a page's show events go out
     * at most once per activity instance.
     */
    public final boolean[] pageShown = new boolean[3];

    public static final int START_INDEX = 0;

    public long startTimeMillis;

    @Override
    public int getResID() {
        return LayoutIds.activity_intro_v2;
    }

    /**
     * Parallel arrays: one index picks a page's image, title and text, so all three must keep the
     * same length and order; index 0 holds the second guide's assets.
     */
    public final int[] guideImages = {DrawableIds.ic_guide_2_img_v2, DrawableIds.ic_guide_1_img_v2};
    public final int[] guideTitles = {StringResourceIds.intro_title_2_v2, StringResourceIds.intro_title_1_v2};
    public final int[] guideTexts = {StringResourceIds.intro_text_2_v2, StringResourceIds.intro_text_1_v2};

    @Override
    public void initView(View view) {
        vipButtonText = view.findViewById(ViewIds.vip_btn_text);
        skipButton = view.findViewById(ViewIds.skip);
        initNavigationBar();
        initStatusBar();
        // Height over width, e.g. 2340 / 1080 ≈ 2.17 on a tall phone and 1920 / 1080 ≈ 1.778 on a
        // 16:9 one; later it decides the indicator height.
        bannerRatio = DeviceUtil.getScreenHeight(this) * 1.0f / DeviceUtil.getScreenWidth(this);
        bannerPager = view.findViewById(ViewIds.vip_feature_banner);
        bannerPager.setOffscreenPageLimit(2);
        // Offscreen limit 2 keeps the neighbours of the shown page built, and the pager rolls on
        // every 3000 ms between onResume and onPause.
        bannerPager.setAutoRollInterval(3000);

        // Math.max keeps the Glide override size at least 1 pixel if a screen dimension reads as
        // 0.
        int width = Math.max(1, DeviceUtil.getScreenWidth(this));
        int height = Math.max(1, DeviceUtil.getScreenHeight(this));
        // Every page image decodes as RGB_565 and is fitted inside the screen size; a GIF is drawn
        // without animation. This holds down memory for the full-screen pages.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        RequestOptions downsampled = new RequestOptions()
                .set(DownsampleStrategy.OPTION, DownsampleStrategy.DEFAULT);
        Preconditions.checkNotNull(format);
        RequestOptions options = downsampled
                .set(Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.DECODE_FORMAT, format)
                .override(width, height)
                .fitCenter()
                .set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);


        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // With two guides the list becomes guide indexes [1, 0, 1, 0]; a one-guide array would get
        // no copies and no loop.
        List<View> pages = new ArrayList<>();
        // 首尾各补一页，用于循环滚动
        if (guideImages.length > 1) {
            pages.add(createGuidePage(guideImages.length - 1, options));
        }
        for (int i = 0; i < guideImages.length; i++) {
            pages.add(createGuidePage(i, options));
        }
        if (guideImages.length > 1) {
            pages.add(createGuidePage(0, options));
        }
        ArrayList<View> views = adapter.views;
        views.clear();
        views.addAll(pages);
        bannerPager.setAdapter(adapter);
        if (guideImages.length > 1) {
            // Starts on pager item 2, which with two guides shows guide index 1, and jumps there
            // without animating.
            bannerPager.setCurrentItem(2, false);
        }
        bannerPager.addOnPageChangeListener(new BannerPageListener(this, 2));
        // Logs the show event for guide index 0 at start; later pages are left to the page
        // listener.
        logPageShown(START_INDEX);

        View indicatorGroup = findViewById(ViewIds.vip_indicator_group);
        View btn = findViewById(ViewIds.guide_continue);
        View arrowAnimation = findViewById(ViewIds.arrow_animation);
        btn.setOnClickListener(this);
        vipButtonText.setText(StringResourceIds.get_started);
        if (arrowAnimation != null) {
            arrowAnimation.setVisibility(View.GONE);
        }

        // Screens under 1.78 height per width, such as 16:9 at ≈ 1.778, get a 36 dp indicator
        // group.
        if (bannerRatio < 1.78f) {
            ViewGroup.LayoutParams layoutParams = indicatorGroup.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(36);
        }
        Analytics.getInstance().logEvent("guide_show");
        Analytics.getInstance().trackEvent("feature_guide_show_b");
        // Skip leads on the same way as continue, but without continue's click events.
        skipButton.setOnClickListener(v -> {
            openCreateScreen();
            finish();
        });
        // Start of the guide time that openCreateScreen logs in seconds.
        startTimeMillis = System.currentTimeMillis();
        // The listener is set first, but an invisible view takes no taps, so skip can't be used
        // until it is shown.
        skipButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEvent(MessageEvent mEvent) {

    }

    @Override
    public final void onPause() {
        // The null check covers a pager that initView never set.
        if (bannerPager != null) {
            bannerPager.stop();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A single guide has nothing to roll to, so the roll restarts only with two or more.
        if (bannerPager != null && guideImages.length > 1) {
            bannerPager.start();
        }
    }

    /**
     * Builds the page for one guide index, which must lie inside the parallel arrays. It inflates
     * the normal layout, then swaps in the short one when height over width is at most 1.78: 1920
     * / 1080 ≈ 1.778 picks short, 2340 / 1080 ≈ 2.17 keeps normal. Last it fills the image, title
     * and text.
     */
    public final View createGuidePage(int index, RequestOptions options) {
        View guidePage;
        boolean isShort = false;
        guidePage = LayoutInflater.from(this).inflate(LayoutIds.layout_guide_v2, bannerPager, false);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            float ratio = screenHeight * 1.0f / screenWidth;
            if (ratio <= 1.78) {
                guidePage = LayoutInflater.from(this).inflate(LayoutIds.layout_guide_short_v2, bannerPager, false);
                isShort = true;
            }
        }

        ImageView bannerImage = guidePage.findViewById(ViewIds.guide_img);
        StaggeredMarqueeView marqueeView = guidePage.findViewById(ViewIds.marquee);
        if (isShort) {
            // The short layout sets 88 dp marquee items, though the marquee is hidden just below
            // and the image shows instead.
            marqueeView.setItemHeightDp(88.f);
        }
        bannerImage.setVisibility(View.VISIBLE);                // 显示图片
        marqueeView.setVisibility(View.GONE);

        TextView title = guidePage.findViewById(ViewIds.guide_title);
        TextView content = guidePage.findViewById(ViewIds.guide_content);
        View statusbarHolder = guidePage.findViewById(ViewIds.statusbar_holder);
        if(statusbarHolder != null){
            ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
            int statusBarHeight = QrCodeUtils.getStatusBarHeight(App.instance);
            // A status bar height of 0 or less falls back to 1 pixel, so the spacer never gets a
            // non-positive height.
            layoutParams.height = statusBarHeight > 0 ? statusBarHeight : 1;
            statusbarHolder.setLayoutParams(layoutParams);
        }

        // Glide loads the drawable asynchronously with the shared decode options, tied to this
        // activity's lifecycle.
        Glide.with(this).load(guideImages[index]).apply(options).into(bannerImage);

        title.setText(guideTitles[index]);
        content.setText(guideTexts[index]);

        return guidePage;
    }


    @Override
    public void onClick(View v) {
        // Only the continue button is handled here; the events after finish still log, as finish
        // only schedules the close.
        if (v.getId() == ViewIds.guide_continue) {
            Analytics.getInstance().trackEvent("feature_guide_click_b");

            openCreateScreen();
            finish();
            Analytics.getInstance().logEvent("guide_continue");
            Analytics.getInstance().logEvent("guide_continue" + IntroActivity.getAbTestAnalyticsSuffix());
        }
    }

    public static void logGuideEvent(String event) {
        // Appends the AB-test suffix from IntroActivity to the event name, so each show is also
        // counted per test group.
        Analytics.getInstance().logEvent(FileNameUtils.startBuilder(event).append(IntroActivity.getAbTestAnalyticsSuffix()).toString());
    }

    public final void openCreateScreen() {
        // Both duration events carry the whole seconds since initView, cut by long division (7,900
        // ms gives 7), followed by "s".
        Analytics.getInstance().logEventWithValue("guide_duration", "key", FileNameUtils.appendToString(new StringBuilder(), (System.currentTimeMillis() - startTimeMillis) / 1000, "s"));
        Analytics.getInstance().logEventWithValue("guide_duration_b", "key", FileNameUtils.appendToString(new StringBuilder(), (System.currentTimeMillis() - startTimeMillis) / 1000, "s"));
        // Users who don't pass isUserEligible go to the paywall with source "b"; in that branch
        // the guide is not marked finished.
        if (!App.instance.isUserEligible()) {
            Navigator.openVip(this, "wel", "b");
        } else {
            Intent intent = new Intent(this, CreateActivity.class);
            intent.putExtra("from", "wel");
            intent.putExtra("source", "b");
            // The vip, url and template extras this screen received are passed on only when
            // non-empty.
            if (getIntent() != null) {
                String vic = getIntent().getStringExtra("vip");
                String url = getIntent().getStringExtra("url");
                String template = getIntent().getStringExtra("template");
                if (!TextUtils.isEmpty(vic)) {
                    intent.putExtra("vip", vic);
                }
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }
                if (!TextUtils.isEmpty(template)) {
                    intent.putExtra("template", template);
                }
            }
            startActivity(intent);
            // Marked finished only after CreateActivity has been started.
            App.instance.userPrefs.markGuideFinished();
        }
    }

    public final void logPageShown(int index) {
        vipButtonText.setText(StringResourceIds.get_started);
        // Indexes outside the text array are ignored, though the button text is still reset.
        if (index < 0 || index >= guideTexts.length) {
            return;
        }
        if (pageShown[index]) {
            return;
        }
        switch (index) {
            case 0: {
                Analytics.getInstance().logEvent("guide_show1");
                logGuideEvent("guide_show1");
                break;
            }

            case 1: {
                Analytics.getInstance().logEvent("guide_show2");
                logGuideEvent("guide_show2");
                break;
            }
            case 2: {
                Analytics.getInstance().logEvent("guide_show3");
                logGuideEvent("guide_show3");
                break;
            }
            default:
        }

        pageShown[index] = true;
    }

    @Override
    public void onBackPressed() {
        // Back also goes through openCreateScreen before the default back handling closes this
        // screen.
        openCreateScreen();
        super.onBackPressed();
    }

    @Override
    public final int getBackgroundColorRes() {
        return ColorRes.global_content_background;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final boolean h() {
        return true;
    }
}
