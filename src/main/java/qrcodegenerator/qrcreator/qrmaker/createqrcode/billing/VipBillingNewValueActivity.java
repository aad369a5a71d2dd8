/*
 * Presents three purchase plans (month, year and lifetime), each drawn twice as a pair of card
 * views whose second copy carries a "2" suffix and is kept in the same state. initView binds every
 * view, logs a show event, builds the rotating feature banner, calls refreshPrices to paint cached
 * prices from App.instance.prefs, and posts price query runnables on App.instance.handler when the
 * cache is incomplete; onEvent repaints with refreshPrices for codes 1011 and 1012. Card taps go
 * through updatePlanSelection, which restyles all cards and records selectedPlan as 0, 1 or 2, and
 * the buy button hands that index to BillingManager.launchPurchase. onResume starts a looping
 * arrow animation on the buy button and a countdown display, whose ticks travel CountdownTimer,
 * then CountdownPostRunnable, then the shared handler, then updateCountdown.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.t5_2;

import java.util.ArrayList;
import java.util.Locale;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DateFormatter;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CountdownTimer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ScreenUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.AutoRollZoomViewPager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import adapter.FeatureBannerAdapter;

import purchase.BillingManager;
import purchase.QuerySubsPricesRunnable;
import purchase.QueryLifetimePriceRunnable;
import purchase.MoreClickListener;

import network.NetworkUtil;

import event.EventMessage;

/**
 * Acts as its own toolbar listener (back and restore callbacks) and as the single click listener
 * for all six plan cards and the buy button, dispatching by view id in onClick.
 */
public class VipBillingNewValueActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Index handed to t5_2.g wherever the monthly price text is read; that result is tested for
     * emptiness and, when present, shown as the monthly price.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Parallel to featureTexts: the banner loop runs to featureImages.length and reads
     * featureTexts[i] at the same index, so featureTexts must be at least as long or initView
     * throws ArrayIndexOutOfBoundsException.
     */
    public int[] featureImages = {
            R.drawable.vip_gif_template,
            R.drawable.vip_gif_logo,
            R.drawable.vip_gif_custom,
            R.drawable.vip_gif_text_logo,
            R.drawable.vip_gif_text_font,
            R.drawable.vip_gif_picture,
            R.drawable.vip_gif_background,
            R.drawable.vip_gif_remove_ads,
    };

    /**
     * Entry i is the caption placed under image i in the feature banner, so reordering one array
     * without the other mismatches captions and pictures.
     */
    public int[] featureTexts = {
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des1,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des3,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des4,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des8,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des7,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des9,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des10,
            qrcodegenerator.qrcreator.qrmaker.createqrcode.R.string.vip_des6,
    };

    /**
     * -1 means no plan chosen; updatePlanSelection sets 0 for month, 1 for year and 2 for
     * lifetime. The buy button does nothing while it is -1, and refreshPrices only preselects the
     * year plan while it is still -1, so a user's own choice survives later price refreshes.
     */
    public int selectedPlan = -1;
    /**
     * Month plan views come in pairs; the "2" field is the same element in the second copy of the
     * card layout, and the selection and price code writes both members of a pair so the copies
     * match.
     */
    public CardView monthCard;
    public TextView monthTitle;
    public TextView monthPrice;
    public TextView monthPricePer;
    public TextView monthPriceLine;
    public TextView monthPriceWeek;
    public View monthSelect;
    public CardView monthCard2;
    public TextView monthTitle2;
    public TextView monthPrice2;
    public TextView monthPricePer2;
    public TextView monthPriceLine2;
    public TextView monthPriceWeek2;
    public View monthSelect2;
    public ConstraintLayout monthTopContainer;
    public ConstraintLayout monthTopContainer2;

    public CardView yearCard;
    public TextView yearTitle;
    public TextView yearPrice;
    /**
     * Shows the year origin price from prefs; initView adds the strike-through flag to it and to
     * the other origin price views.
     */
    public TextView yearOriginPrice;
    public TextView yearPricePer;
    public TextView yearPriceLine;
    public TextView yearPriceWeek;
    public View yearSelect;
    public CardView yearCard2;
    public TextView yearTitle2;
    public TextView yearPrice2;
    public TextView yearOriginPrice2;
    public TextView yearPricePer2;
    public TextView yearPriceLine2;
    public TextView yearPriceWeek2;
    public ConstraintLayout yearTopContainer;
    public ConstraintLayout yearTopContainer2;
    public View yearSelect2;
    /**
     * Progress views shown while a plan's price is missing and hidden by refreshPrices once the
     * cached price strings are all present.
     */
    public View monthLoading;
    public View monthLoading2;
    public View yearLoading;
    public View yearLoading2;
    public View allLoading;
    public View allLoading2;

    public CardView allCard;
    public TextView allTitle;
    public TextView allPrice;
    public TextView allOriginPrice;
    public TextView allPriceName;
    public View allSelect;
    public CardView allCard2;
    public TextView allTitle2;
    public TextView allPrice2;
    public TextView allOriginPrice2;
    public TextView allPriceName2;
    public View allSelect2;
    public ConstraintLayout allTopContainer;
    public ConstraintLayout allTopContainer2;

    /**
     * Arrow on the buy button moved and faded by startArrowAnimation; hidden for VIP users by
     * refreshPrices.
     */
    public ImageView arrowImg;
    public TextView buyBtnText;

    /**
     * Two digit views per time unit, tens then ones, filled by setDigits from updateCountdown.
     */
    public TextView hour1;
    public TextView hour2;
    public TextView minute1;
    public TextView minute2;
    public TextView second1;
    public TextView second2;
    public View btnView;
    public View returnView;
    /**
     * Created first in initView, used by the restore and buy actions after null checks, and
     * released in onDestroy.
     */
    public BillingManager billingHelper;
    /**
     * Wall-clock time in milliseconds of the last restore request that was actually sent; starts
     * at 0, so the first restore tap always passes the 4000 ms gap check.
     */
    public long lasttime;

    /**
     * Built in initView from the intent's "from" extra and sent both with the show analytics event
     * and to launchPurchase.
     */
    public String fromTag = "";
    /**
     * Horizontal travel in pixels for the buy-button arrow, computed once in initView from screen
     * and label widths and used as the translationX endpoint.
     */
    public float buttonOffset = 0;
    /**
     * Intent extra "source", forced to "" when absent so analytics text and launchPurchase never
     * receive null.
     */
    public String source = "";

    /**
     * Always true; onEvent below handles the event messages delivered to this screen.
     */
    @Override
    public final boolean isNeedEvent() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_new;
    }

    /**
     * Writes the last two decimal digits of value, tens into digit1 and ones into digit2; for
     * example 7 shows "0" and "7", and 125 shows "2" and "5" because the hundreds are dropped.
     * Does nothing if either view is null.
     */
    public final void setDigits(TextView digit1, TextView digit2, long value) {
        if (digit1 != null && digit2 != null) {
            digit1.setText((value / 10 % 10) + "");
            digit2.setText((value / 1 % 10) + "");
        }
    }

    @Override
    public final int getStatusColor() {
        return R.color.white;
    }

    /**
     * Binds every view before calling refreshPrices, which dereferences the price, loading and
     * card fields without null checks, so refreshPrices must stay after all lookups.
     */
    @Override
    public void initView(View view) {
        // Typeface.createFromAsset throws a RuntimeException when the asset cannot be found, which
        // would abort initView before any view is bound.
        Typeface uTypeface = Typeface.createFromAsset(getAssets(), "font/UbuntuM.ttf");

        billingHelper = new BillingManager(this);

        returnView = view.findViewById(R.id.close_img);
        returnView.setOnClickListener(new net.pubnative.lite.sdk.views.a_2(this, 1));


        hour1 = view.findViewById(R.id.vip_hour1);
        hour2 = view.findViewById(R.id.vip_hour2);
        minute1 = view.findViewById(R.id.vip_minute1);
        minute2 = view.findViewById(R.id.vip_minute2);
        second1 = view.findViewById(R.id.vip_second1);
        second2 = view.findViewById(R.id.vip_second2);

        // These six lookups go through the activity's own findViewById rather than the passed
        // view, so they only resolve when view is already part of the activity's content.
        monthTopContainer = findViewById(R.id.vip_month_top_container);
        monthTopContainer2 = findViewById(R.id.vip_month_top_container2);
        yearTopContainer = findViewById(R.id.vip_year_top_container);
        yearTopContainer2 = findViewById(R.id.vip_year_top_container2);

        allTopContainer = findViewById(R.id.vip_all_top_container);
        allTopContainer2 = findViewById(R.id.vip_all_top_container2);

        btnView = view.findViewById(R.id.vip_btn);
        buyBtnText = view.findViewById(R.id.vip_btn_text);
        arrowImg = view.findViewById(R.id.vip_btn_arrow);

        monthTitle = view.findViewById(R.id.vip_month_title);
        monthTitle2 = view.findViewById(R.id.vip_month_title2);

        monthPrice = view.findViewById(R.id.vip_month_price);
        monthPrice2 = view.findViewById(R.id.vip_month_price2);

        TextView monthPriceFake = view.findViewById(R.id.vip_month_price_fake);
        TextView monthPriceFake2 = view.findViewById(R.id.vip_month_price_fake2);

        monthPricePer = view.findViewById(R.id.vip_month_price_per);
        monthPricePer2 = view.findViewById(R.id.vip_month_price_per2);

        monthPriceLine = view.findViewById(R.id.vip_month_price_line);
        monthPriceLine2 = view.findViewById(R.id.vip_month_price_line2);

        monthPriceWeek = view.findViewById(R.id.vip_month_price_week);
        monthPriceWeek2 = view.findViewById(R.id.vip_month_price_week2);
        monthSelect = view.findViewById(R.id.vip_month_select);
        monthSelect2 = view.findViewById(R.id.vip_month_select2);

        monthLoading = view.findViewById(R.id.vip_month_loading);
        monthLoading2 = view.findViewById(R.id.vip_month_loading2);

        monthCard = view.findViewById(R.id.vip_month);
        monthCard2 = view.findViewById(R.id.vip_month2);

        yearTitle = view.findViewById(R.id.vip_year_title);
        yearTitle2 = view.findViewById(R.id.vip_year_title2);

        yearPrice = view.findViewById(R.id.vip_year_price);
        yearPrice2 = view.findViewById(R.id.vip_year_price2);

        yearOriginPrice = view.findViewById(R.id.vip_year_originprice);
        yearOriginPrice2 = view.findViewById(R.id.vip_year_originprice2);

        yearPricePer = view.findViewById(R.id.vip_year_price_per);
        yearPricePer2 = view.findViewById(R.id.vip_year_price_per2);

        yearPriceLine = view.findViewById(R.id.vip_year_price_line);
        yearPriceLine2 = view.findViewById(R.id.vip_year_price_line2);

        yearPriceWeek = view.findViewById(R.id.vip_year_price_week);
        yearPriceWeek2 = view.findViewById(R.id.vip_year_price_week2);

        yearSelect = view.findViewById(R.id.vip_year_select);
        yearSelect2 = view.findViewById(R.id.vip_year_select2);

        yearLoading = view.findViewById(R.id.vip_year_loading);
        yearLoading2 = view.findViewById(R.id.vip_year_loading2);

        yearCard = view.findViewById(R.id.vip_year);
        yearCard2 = view.findViewById(R.id.vip_year2);

        allTitle = view.findViewById(R.id.vip_all_title);
        allTitle2 = view.findViewById(R.id.vip_all_title2);

        allPrice = view.findViewById(R.id.vip_all_price);
        allPrice2 = view.findViewById(R.id.vip_all_price2);

        allOriginPrice = view.findViewById(R.id.vip_all_originprice);
        allOriginPrice2 = view.findViewById(R.id.vip_all_originprice2);

        allPriceName = view.findViewById(R.id.vip_all_price_name);
        allPriceName2 = view.findViewById(R.id.vip_all_price_name2);

        allSelect = view.findViewById(R.id.vip_all_select);
        allSelect2 = view.findViewById(R.id.vip_all_select2);

        allCard = view.findViewById(R.id.vip_all);
        allCard2 = view.findViewById(R.id.vip_all2);

        allLoading = view.findViewById(R.id.vip_all_loading);
        allLoading2 = view.findViewById(R.id.vip_all_loading2);

        // from falls back to -1 when the extra is missing; a null or empty source becomes "" so
        // the analytics parameter reads for example "tag&" instead of "tag&null".
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");

        if (TextUtils.isEmpty(source)) {
            source = "";
        }

        // The result of t5_2.e is kept as fromTag and reused unchanged for analytics and for
        // launchPurchase.
        fromTag = t5_2.e(from, "2");

        Analytics.getInstance().logEventWithParam("vip_show", "key_vip_show", fromTag + "&" + source);

        Analytics.getInstance().logEvent("vip_show_New");

        TextView desText = (TextView) view.findViewById(R.id.vip_detail);
        TextView month58Text = (TextView) view.findViewById(R.id.vip_recommend_58);
        TextView month35off = (TextView) view.findViewById(R.id.vip_recommend_off);


        // Lets the description text scroll inside its own bounds when it is longer than the view's
        // height.
        desText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // All cards and the buy button share this activity's onClick; disabled cards set by
        // refreshPrices stop delivering clicks, which blocks choosing a plan whose price is not
        // loaded yet.
        monthCard.setOnClickListener(this);
        monthCard2.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        yearCard2.setOnClickListener(this);
        allCard.setOnClickListener(this);
        allCard2.setOnClickListener(this);
        btnView.setOnClickListener(this);

        // The asset typeface goes only to these first-copy views and a few labels; the "2" twins
        // keep whatever font their layout specifies.
        desText.setTypeface(uTypeface);
        allTitle.setTypeface(uTypeface);
        monthTitle.setTypeface(uTypeface);
        yearTitle.setTypeface(uTypeface);
        month58Text.setTypeface(uTypeface);
        month35off.setTypeface(uTypeface);
        monthPrice.setTypeface(uTypeface);
        yearOriginPrice.setTypeface(uTypeface);
        yearPrice.setTypeface(uTypeface);
        allPrice.setTypeface(uTypeface);
        buyBtnText.setTypeface(uTypeface);

        // OR-ing keeps the view's existing paint flags and only adds strike-through, so the origin
        // prices render crossed out without losing other text settings.
        yearOriginPrice.setPaintFlags(yearOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yearOriginPrice2.setPaintFlags(yearOriginPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allOriginPrice.setPaintFlags(allOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        allOriginPrice2.setPaintFlags(allOriginPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Measures the uppercase form of the buy label with the button text's own paint, so the
        // result matches the current font and text size.
        String str = App.instance.getResources().getString(R.string.vip_btn_buy);
        int w = ScreenUtils.getScreenWidth(this);
        float size25 = App.instance.getResources().getDimension(R.dimen.size_25dp);
        float size24 = App.instance.getResources().getDimension(R.dimen.size_24dp);
        float size12 = App.instance.getResources().getDimension(R.dimen.size_12dp);
        float size16 = App.instance.getResources().getDimension(R.dimen.size_16dp);
        float strLen = buyBtnText.getPaint().measureText(str.toUpperCase());
        // Half the screen width minus half the label width minus four dimension sizes. Example: a
        // 1080 px screen at density 3 with a 300 px label gives 540 - 150 - 48 - 75 - 72 - 36 =
        // 159 px. w / 2 is integer division, so an odd width such as 1081 still gives 540.
        buttonOffset = w / 2 - strLen / 2 - size16 - size25 - size24 - size12;

        //feature pager
        AutoRollZoomViewPager viewPager = view.findViewById(R.id.vip_feature_banner);
        // Each feature page is inflated with a null parent, so the root's layout parameters from
        // the XML are not applied until the adapter attaches the page.
        FeatureBannerAdapter adapter = new FeatureBannerAdapter();

        ArrayList<View> viewList = new ArrayList<>();
        // Builds one page per entry in featureImages, pairing it with the caption of the same
        // index.
        for (int i = 0; i < featureImages.length; i++) {

            View featureView = LayoutInflater.from(this).inflate(R.layout.vip_feature_layout, null, false);
            ImageView pic = featureView.findViewById(R.id.feature_pic);
            TextView name = featureView.findViewById(R.id.feature_name);
            Glide.with(this).k().w(featureImages[i]).v(pic);
            name.setText(featureTexts[i]);
            viewList.add(featureView);
        }

        adapter.setViews(viewList);
        viewPager.setAdapter(adapter);
        // Starts far from both ends of the position range at an exact multiple of the page count.
        // With 8 pages, Integer.MAX_VALUE / 2 is 1073741823, its remainder by 8 is 7, so the start
        // is 1073741816, whose remainder is 0. An empty page list would make the remainder throw
        // ArithmeticException.
        viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % viewList.size()));
        viewPager.start();

        // The toolbar is fully configured, including a restore button, but is set to GONE at the
        // end, so onBackClicked and onRightClicked only fire while it is visible; closing normally
        // goes through returnView.
        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);
        toolbarView.setToolbarTitle("VIP");
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbarView.setVisibility(View.GONE);


        View vipMoreGroup = view.findViewById(R.id.vip_more_group);
        View vipMore = view.findViewById(R.id.vip_more);

        // The group is hidden while its child still gets a MoreClickListener, which only matters
        // once the group is made visible.
        vipMoreGroup.setVisibility(View.GONE);
        vipMore.setOnClickListener(new MoreClickListener(this));

        // Sizes the placeholder to the status bar height so the content below it starts under the
        // status bar.
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusbarHolder.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(lp);


        // Paints from cached values first; the queries below run only for the parts refreshPrices
        // found missing, using the same emptiness tests, and onEvent re-runs refreshPrices for
        // codes 1011 and 1012 so the cards can leave the loading state later.
        refreshPrices();

        if (TextUtils.isEmpty(t5_2.g(DEFAULT_INDEX)) || TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            Handler handler = App.instance.handler;
            handler.post(new QuerySubsPricesRunnable(this));
        }

        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            Handler handler = App.instance.handler;
            // The lifetime query is posted 2000 ms later than the subscription query rather than
            // at the same moment.
            handler.postDelayed(new QueryLifetimePriceRunnable(this), 2000);
        }

    }

    /**
     * Repaints two independent sections, month plus year and then lifetime, followed by the buy
     * button state. It only reads cached values and sets view state, so it can be called any
     * number of times, and it needs initView to have bound all fields first.
     */
    public final void refreshPrices() {
        // Month and year are treated as one unit: if any of the three strings is empty, both plans
        // stay in the loading state even when the monthly price alone is known.
        if (TextUtils.isEmpty(t5_2.g(DEFAULT_INDEX)) || TextUtils.isEmpty(App.instance.prefs.getYearPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            monthLoading2.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            yearLoading2.setVisibility(View.VISIBLE);

            // "--" is a visible placeholder while the cards are disabled, so no price text from an
            // earlier state remains.
            monthPrice.setText("--");
            monthPrice2.setText("--");

            yearOriginPrice.setText("--");
            yearOriginPrice2.setText("--");

            yearPrice.setText("--");
            yearPrice2.setText("--");

            monthCard.setEnabled(false);
            monthCard2.setEnabled(false);
            yearCard.setEnabled(false);
            yearCard2.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            monthLoading2.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            yearLoading2.setVisibility(View.GONE);

            monthPrice.setVisibility(View.VISIBLE);
            monthPrice2.setVisibility(View.VISIBLE);

            yearOriginPrice.setVisibility(View.VISIBLE);
            yearOriginPrice2.setVisibility(View.VISIBLE);

            yearPrice.setVisibility(View.VISIBLE);
            yearPrice2.setVisibility(View.VISIBLE);

            monthCard.setEnabled(true);
            monthCard2.setEnabled(true);
            yearCard.setEnabled(true);
            yearCard2.setEnabled(true);

            // formatPriceText is only reached here with a non-empty string, which matters because
            // it builds a StringBuilder from its argument and would throw on null.
            monthPrice.setText(formatPriceText(t5_2.g(DEFAULT_INDEX)));
            monthPrice2.setText(formatPriceText(t5_2.g(DEFAULT_INDEX)));

            // Currency string that DateFormatter.formatPrice uses for both per-week figures below;
            // null becomes "".
            String monthPriceStr = App.instance.prefs.getPriceCurrency();

            if (TextUtils.isEmpty(monthPriceStr)) {
                monthPriceStr = "";
            }

            // weekly price from the monthly price in micros
            long monthPriceNum = App.instance.prefs.getMonthPriceMicros() / 4;

            if (monthPriceNum != 0) {
                String monthPrice2Str = DateFormatter.formatPrice(monthPriceStr, monthPriceNum * 1.0 / 1000000);
                monthPricePer.setText(monthPrice2Str);
                monthPricePer2.setText(monthPrice2Str);
            }

            if (TextUtils.isEmpty(monthPriceStr)) {
                monthPriceStr = "";
            }

            // weekly price from the yearly price in micros
            long yearPriceNum = App.instance.prefs.getYearPriceMicros() / 53;

            if (yearPriceNum != 0) {
                // monthPriceStr here still holds the currency string read from prefs above, not a
                // formatted month price.
                String yearPriceStr = DateFormatter.formatPrice(monthPriceStr, yearPriceNum * 1.0 / 1000000);
                yearPricePer.setText(yearPriceStr);
                yearPricePer2.setText(yearPriceStr);
            }

            yearPrice.setText(formatPriceText(App.instance.prefs.getYearPrice()));
            yearPrice2.setText(formatPriceText(App.instance.prefs.getYearPrice()));
            // The origin price is shown exactly as stored, without formatPriceText, so IDR, COP
            // and BDT prices are not split onto two lines here.
            String str = App.instance.prefs.getYearOriginPrice();

            yearOriginPrice.setText(str);
            yearOriginPrice2.setText(str);

            // Preselects the year plan only for non-VIP users who have not chosen yet; because
            // this sits inside the loaded branch, a screen whose prices never load has no plan
            // selected and the buy button does nothing.
            if (!App.instance.isVip()) {
                if (selectedPlan == -1) {
                    updatePlanSelection(R.id.vip_year);
                }
            }
        }

        // The lifetime card depends only on the lifetime price, so it can be loaded or still
        // loading independently of the month and year cards.
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allLoading2.setVisibility(View.VISIBLE);

            allPrice.setText("--");
            allPrice2.setText("--");

            allOriginPrice.setText("--");
            allOriginPrice2.setText("--");

            allCard.setEnabled(false);
            allCard2.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allLoading2.setVisibility(View.GONE);

            allPrice.setVisibility(View.VISIBLE);
            allPrice2.setVisibility(View.VISIBLE);

            allOriginPrice.setVisibility(View.VISIBLE);
            allOriginPrice2.setVisibility(View.VISIBLE);

            allCard.setEnabled(true);
            allCard2.setEnabled(true);

            allPrice.setText(formatPriceText(App.instance.prefs.getLifetimePrice()));
            allPrice2.setText(formatPriceText(App.instance.prefs.getLifetimePrice()));

            // The lifetime origin price is shown as stored, without the line split that
            // formatPriceText applies.
            allOriginPrice.setText(App.instance.prefs.getLifetimeOriginPrice());
            allOriginPrice2.setText(App.instance.prefs.getLifetimeOriginPrice());
        }

        // Buy button state is recomputed on every refresh, so a VIP status that changes between
        // refreshes disables the button and hides the arrow at the next call, and the reverse
        // re-enables it.
        if (App.instance.isVip()) {
            buyBtnText.setText(R.string.vip_btn_alreadybuy);
            btnView.setEnabled(false);
            arrowImg.setVisibility(View.GONE);
        } else {
            buyBtnText.setText(R.string.vip_btn_buy);
            btnView.setEnabled(true);
            arrowImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackClicked(View backBtn) {
        finish();
    }

    /**
     * The toast and the "adfree_restore" event fire on every tap, but the purchase queries are
     * sent only when more than 4000 ms have passed since the last accepted tap. Example: taps at
     * t, t+3000 and t+4500 send queries at t and t+4500 only.
     */
    @Override
    public void onRightClicked(View rightBtn) {
        // Skips everything once the activity is finishing, so no toast or query is started for a
        // closing screen.
        if (!this.isFinishing()) {
            Toast.makeText(this, R.string.toast_restore, Toast.LENGTH_SHORT).show();
            Analytics.getInstance().logEvent("adfree_restore");
            long nowTime = System.currentTimeMillis();
            if (nowTime - lasttime > 4000) {
                lasttime = nowTime;
                // Each posted task re-checks billingHelper and network availability when it runs,
                // not when it was posted, and logs "none_network" as the failure reason if the
                // connection is gone.
                App.instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (billingHelper != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingHelper.queryPurchases();
                            } else {
                                Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                });
                // The purchase history query runs 2000 ms after the purchase query rather than
                // alongside it.
                App.instance.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (billingHelper != null) {
                            if (NetworkUtil.isNetworkAvailable()) {
                                billingHelper.queryPurchaseHistory();
                            } else {
                                Analytics.getInstance().logEventWithParam("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000);
            }

        }
    }

    /**
     * Any of the six card ids, from either copy, selects a plan; the buy button acts only when a
     * plan is selected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_month:
            case R.id.vip_year:
            case R.id.vip_all:
            case R.id.vip_month2:
            case R.id.vip_year2:
            case R.id.vip_all2:
                updatePlanSelection(view.getId());
                break;
            case R.id.vip_btn:

                if (billingHelper != null) {
                    // While selectedPlan is -1 the tap is silently ignored and neither continue
                    // event is logged; both events are logged only after launchPurchase has been
                    // called.
                    if (selectedPlan != -1) {
                        billingHelper.launchPurchase(selectedPlan, fromTag, source);
                        Analytics.getInstance().logEvent("vip_continue_click");
                        Analytics.getInstance().logEvent("vip_continue_click_New");
                    }
                }

                break;
        }

    }

    /**
     * Returns without doing anything if the price views are not bound yet. Otherwise it first
     * clears the first-copy selection markers and greys the first-copy titles and prices, then the
     * matching branch styles both copies and stores the plan index. An id matching no branch
     * leaves only that reset applied and selectedPlan unchanged.
     */
    public final void updatePlanSelection(int id) {
        if (monthPrice != null && yearPrice != null && yearOriginPrice != null && allPrice != null) {
            monthSelect.setVisibility(View.GONE);
            yearSelect.setVisibility(View.GONE);
            allSelect.setVisibility(View.GONE);
            monthPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));
            yearPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));
            allPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));
            monthTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));
            yearTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));
            allTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_unselected_text_color));

            // Selected plan: vip_selected card background, white top container and
            // vip_text_selected title and price; the other plans get black_8alpha cards,
            // half-alpha white containers and web_error_text_color text.
            if (id == R.id.vip_month || id == R.id.vip_month2) {
                monthSelect.setVisibility(View.VISIBLE);
                monthSelect2.setVisibility(View.VISIBLE);
                yearSelect.setVisibility(View.GONE);
                yearSelect2.setVisibility(View.GONE);
                allSelect.setVisibility(View.GONE);
                allSelect2.setVisibility(View.GONE);
                monthCard.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                monthCard2.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                yearCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                yearCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                allCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                allCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));

                monthTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_white);
                monthTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_white);
                yearTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                yearTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                allTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                allTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);

                monthPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                monthPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                monthPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                monthPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));

                monthPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                monthPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));

                yearPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPriceName.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPriceName2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                monthPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));

                monthTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                monthTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));

                yearTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                allTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                // This index is passed unchanged to launchPurchase, so 0, 1 and 2 must stay in
                // step with how BillingManager interprets the plan argument.
                selectedPlan = 0;
            } else if (id == R.id.vip_year || id == R.id.vip_year2) {
                monthSelect.setVisibility(View.GONE);
                monthSelect2.setVisibility(View.GONE);
                yearSelect.setVisibility(View.VISIBLE);
                yearSelect2.setVisibility(View.VISIBLE);
                allSelect.setVisibility(View.GONE);
                allSelect2.setVisibility(View.GONE);
                monthCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                monthCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                yearCard.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                yearCard2.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                allCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                allCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));

                monthTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                monthTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                yearTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_white);
                yearTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_white);
                allTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                allTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                monthPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                yearPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));

                yearPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                yearPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                yearPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                yearPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));

                allPriceName.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPriceName2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                yearTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                yearPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                yearPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                yearOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                allTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                // Year plan index, also the default chosen by refreshPrices for non-VIP users.
                selectedPlan = 1;
            } else if (id == R.id.vip_all || id == R.id.vip_all2) {
                monthSelect.setVisibility(View.GONE);
                monthSelect2.setVisibility(View.GONE);
                yearSelect.setVisibility(View.GONE);
                yearSelect2.setVisibility(View.GONE);
                allSelect.setVisibility(View.VISIBLE);
                allSelect2.setVisibility(View.VISIBLE);
                monthCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                monthCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                yearCard.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                yearCard2.setCardBackgroundColor(getResources().getColor(R.color.black_8alpha));
                allCard.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                allCard2.setCardBackgroundColor(getResources().getColor(R.color.vip_selected));
                monthTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                monthTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                yearTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                yearTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_50alphawhite);
                allTopContainer.setBackgroundResource(R.drawable.shape_round_8dp_white);
                allTopContainer2.setBackgroundResource(R.drawable.shape_round_8dp_white);
                monthPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearPriceWeek.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceWeek2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearPricePer.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPricePer2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceLine.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPriceLine2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                allPriceName.setTextColor(ContextCompat.getColor(App.instance,R.color.white));
                allPriceName2.setTextColor(ContextCompat.getColor(App.instance,R.color.white));

                monthPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                monthTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                monthTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                yearTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                yearOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));

                allTitle.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                allTitle2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                allPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                allPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.vip_text_selected));
                allOriginPrice.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                allOriginPrice2.setTextColor(ContextCompat.getColor(App.instance,R.color.web_error_text_color));
                // Lifetime plan index.
                selectedPlan = 2;
            }
        }
    }

    /**
     * Counts down to the stored start time plus 86,400,000 ms. Returns true only while time
     * remains within that window; any exception is swallowed and gives false. Example: 3,723,500
     * ms left gives 3723 s, so seconds 3, minutes 2, hours 1, shown as 01:02:03.
     */
    public final boolean updateCountdown() {
        boolean ret = false;
        try {
            long totalTime = App.instance.prefs.getCountdownStartTime() + 24 * 60 * 60 * 1 * 1000;
            long time = System.currentTimeMillis();
            long leftTime = totalTime - time;
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);
            // Once the deadline has passed the digits show 00:00:00 and the timer is cancelled, so
            // later ticks stop.
            if (leftTime <= 0) {
                setDigits(hour1, hour2, 0);
                setDigits(minute1, minute2, 0);
                setDigits(second1, second2, 0);
                countdownTimer.cancel();
            } else {
                // Reached when the stored start time is at or after the current time, leaving a
                // full day or more; the display is zeroed and the timer cancelled just as on
                // expiry.
                if (leftTime >= 24 * 60 * 60 * 1000) {
                    setDigits(hour1, hour2, 0);
                    setDigits(minute1, minute2, 0);
                    setDigits(second1, second2, 0);
                    countdownTimer.cancel();
                } else {
                    long leftSeconds = leftTime / 1000;
                    long second = leftSeconds % 60;
                    long minute = leftSeconds / 60 % 60;
                    // leftTime is under 24 hours here, so hour stays below 24 and the remainder by
                    // 60 never changes it; two digits always fit.
                    long hour = leftSeconds / 60 / 60 % 60;
                    setDigits(hour1, hour2, hour);
                    setDigits(minute1, minute2, minute);
                    setDigits(second1, second2, second);
                    ret = true;
                }
            }
        } catch (Exception exception) {
        }
        return ret;
    }


    /**
     * Built with 1000, scheduled in onResume with a listener wrapping countdownPostRunnable, and
     * cancelled by updateCountdown once the countdown ends or starts out of range.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(1000);

    /**
     * Field initializers run in textual order when the activity is constructed;
     * countdownPostRunnable refers to countdownRunnable only inside run, so it never sees it
     * unset.
     */
    public final CountdownPostRunnable countdownPostRunnable = new CountdownPostRunnable();
    public final CountdownRunnable countdownRunnable = new CountdownRunnable();

    /**
     * Removing before posting keeps at most one countdownRunnable pending, so repeated timer ticks
     * never queue duplicate updates; the update itself runs 100 ms later through
     * App.instance.handler.
     */
    private class CountdownPostRunnable implements Runnable {
        @Override
        public void run() {
            try {
                App.instance.handler.removeCallbacks(countdownRunnable);
                App.instance.handler.postDelayed(countdownRunnable, 100);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Discards updateCountdown's result; stopping the ticks is left to the cancel calls inside
     * updateCountdown.
     */
    private class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            updateCountdown();
        }
    }

    /**
     * Posted 400 ms after each return animation begins, calling startArrowAnimation again to keep
     * the arrow moving in a loop.
     */
    public ArrowAnimRunnable arrowAnimRunnable = new ArrowAnimRunnable();

    private class ArrowAnimRunnable implements Runnable {
        @Override
        public void run() {
            try {
                startArrowAnimation();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays one cycle: the arrow slides from the offset to 0 while fading from 0.1 to full alpha
     * in 300 ms, then slides back and fades out in 300 ms, and arrowAnimRunnable is posted 400 ms
     * after the first half ends, so a cycle repeats roughly every 700 ms. Does nothing before
     * arrowImg is bound.
     */
    public final void startArrowAnimation() {
        if (arrowImg == null) {
            return;
        }
        Handler handler = App.instance.handler;
        // Dropping any pending repost first keeps a call from onResume from adding a second
        // pending repost next to one already queued.
        handler.removeCallbacks(arrowAnimRunnable);
        ObjectAnimator first = null;
        ObjectAnimator two = null;
        String language = Locale.getDefault().getLanguage();
        // For "ur", "ar" and "fa" the animation uses +buttonOffset; for every other language it
        // uses -buttonOffset, so the arrow travels in from the opposite side.
        if ("ur" == language || "ar" == language || "fa" == language) {
            first = ObjectAnimator.ofFloat(arrowImg, "translationX", buttonOffset, 0);
            two = ObjectAnimator.ofFloat(arrowImg, "translationX", 0, buttonOffset);
        } else {
            first = ObjectAnimator.ofFloat(arrowImg, "translationX", -buttonOffset, 0);
            two = ObjectAnimator.ofFloat(arrowImg, "translationX", 0, -buttonOffset);
        }
        ObjectAnimator aOne = ObjectAnimator.ofFloat(arrowImg, "alpha", 0.1f, 1f);
        ObjectAnimator aTwo = ObjectAnimator.ofFloat(arrowImg, "alpha", 1f, 0.1f);

        AnimatorSet gone = new AnimatorSet();
        AnimatorSet back = new AnimatorSet();

        // two is assigned in both branches and so is not effectively final; this copy lets the
        // anonymous listener capture it.
        ObjectAnimator finalTwo = two;
        gone.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The return half is configured and started only when the first half ends, so the
                // two halves never overlap.
                back.play(finalTwo).with(aTwo);
                back.setInterpolator(new AccelerateDecelerateInterpolator());
                back.setDuration(300);
                back.start();
                Handler handler = App.instance.handler;
                handler.postDelayed(arrowAnimRunnable, 400);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        gone.play(first).with(aOne);
        gone.setInterpolator(new AccelerateDecelerateInterpolator());
        gone.setDuration(300);
        gone.start();
    }

    /**
     * Starts the arrow loop only for non-VIP users, paints the countdown once right away so the
     * digits are correct before the first timer tick, then schedules the timer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!App.instance.isVip()) {
            startArrowAnimation();
        }

        updateCountdown();

        countdownTimer.schedule(new CountdownTimer.CountdownTimerListener(countdownPostRunnable));
    }

    /**
     * Inserts a line break after the first three characters when the price starts with IDR, COP or
     * BDT, so long amounts wrap below the currency code; "IDR 59.000" becomes "IDR", then a new
     * line with " 59.000". Other prices come back unchanged. The argument must be non-null.
     */
    public final StringBuilder formatPriceText(String originPrice) {


        StringBuilder price = new StringBuilder(originPrice);

        if (originPrice.startsWith("IDR") || originPrice.startsWith("COP") || originPrice.startsWith("BDT")) {
            price.insert(3, "\n");
        }

        return price;
    }

    /**
     * Releases the billing manager when the activity is destroyed; the field itself is not
     * cleared.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
    }

    /**
     * Codes 1011 and 1012 both repaint from the cache through refreshPrices; every other code is
     * ignored.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.code == 1011) {
            refreshPrices();
        } else if (eventMessage.code == 1012) {
            refreshPrices();
        }
    }
}
