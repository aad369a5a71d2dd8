package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.common.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.URIParsedResult;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import adsdk.ads.AdViewConfig;
import adsdk.ads.loader.AdEventListener;
import adsdk.ads.loader.AdInstance;
import adsdk.ads.loader.AdManager;
import adsdk.stats.report.AdTracker;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.code.action.ClipboardUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.code.result.ResultHandler;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.code.result.UriResultHandler;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.NativeAdRetryCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.ResultFollowUpTask;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.listener.ResultStartupTask;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.settings.AppSettings;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AdConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.AdUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.TypeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.event.EventMessage;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Shows one scan result with its info fields, action buttons and native ad. Leaving may be delayed
 * to show an interstitial first.
 */
public class ResultActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public ToolbarView toolbar;
    public CardView actionCard;
    public GridLayout actionGrid;
    public TextView actionLabel;
    public CardView adContainer;
    public LinearLayout infoContainer;
    public View loadingOverlay;
    public Result parsedResult;
    public TextView timeText;
    public TextView valueText;
    public ImageView typeIcon;
    public ImageView typeImage;
    public int gridWidth;
    public History history;
    public boolean isNewScan = false;
    public boolean finishAllowed = false;

    public final void showNativeAd(AdInstance adInstance) {
        AdViewConfig adViewConfig = AdManager.getAdViewConfig("scanresult_native");
        adInstance.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoad(AdInstance adInstance2) {
            }

            @Override
            public void onAdClose(AdInstance adInstance2) {
            }

            @Override
            public void onAdError(String str) {
            }

            @Override
            public void onAdClick(AdInstance adInstance2) {
                Analytics.getInstance().logAdClick("scan_result");
            }
        });
        View adView = adInstance.getAdView(this, adViewConfig);
        if (adView != null && this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer.addView(adView);
            this.adContainer.setVisibility(0);
            AdTracker.getInstance().track(adInstance, "ad_scan_result_adshow");
            Analytics.getInstance().logAdShow("scan_result");
            AdManager.getLoader("scanresult_native", this).preload(this);
        }
    }

    public static void startActivitySafely(BaseActivity baseActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lqrcodegenerator/qrcreator/qrmaker/createqrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        baseActivity.startActivity(intent);
    }

    /**
     * finishAllowed guards against re-entry. Once an interstitial has been scheduled, the delayed
     * runnable's later call to finish() closes directly instead of requesting another ad.
     */
    @Override
    public void finish() {
        if (this.finishAllowed) {
            super.finish();
            return;
        }
        int scanResultCount = App.instance.settings.getScanResultCount();
        AppSettings settings = App.instance.settings;
        int intValue = ((Number) settings.backAdSwitchDelegate.getValue(settings, AppSettings.delegatedProperties[29])).intValue();
        // The back ad is skipped once at least one scan result has been counted, unless the
        // back-ad switch setting is non-zero.
        if (scanResultCount >= 1 && intValue == 0) {
            super.finish();
            return;
        }
        Analytics.getInstance().logAdCheck("scanresult_back");
        if (App.instance.isAdFree()) {
            Analytics.getInstance().logAdSkipVip("scanresult_back");
            super.finish();
        } else {
            Analytics.getInstance().logAdAllowed("scanresult_back");
            if (AdUtils.canRequestAd()) {
                Analytics.getInstance().logAdRequest("scanresult_back");
                ArrayList<String> adSources = new ArrayList<>();
                adSources.add("ab_interstitial_h");
                adSources.add("lovin_media_interstitial");
                adSources.add("ab_interstitial");
                final AdInstance adInstance = AdManager.getAd(this, adSources, "scanresult_back", "resultback", "splash");
                if (adInstance != null) {
                    adInstance.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdClose(AdInstance adInstance2) {
                        }

                        @Override
                        public void onAdError(String str) {
                        }

                        @Override
                        public void onAdClick(AdInstance adInstance2) {
                            Analytics.getInstance().logAdClick("scanresult_back");
                        }

                        @Override
                        public void onAdLoad(AdInstance adInstance2) {
                        }
                    });
                    // The flag is set before the delay, so a second back press during the overlay
                    // finishes at once rather than queuing a second ad.
                    AppUtils.setStatusBarColor(this, -16777216);
                    this.finishAllowed = true;
                    View view = this.loadingOverlay;
                    view.setVisibility(0);
                    // the interstitial is shown after a short delay, then the activity closes
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ResultActivity resultActivity = ResultActivity.this;
                            resultActivity.finishAllowed = true;
                            if (resultActivity.loadingOverlay != null) {
                                // The close is posted 500 ms after show() is called, so the
                                // activity finishes behind the interstitial. Total delay from the
                                // back press is about one second.
                                App.instance.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultActivity.this.finishAllowed = true;
                                        if (ResultActivity.this.loadingOverlay != null) {
                                            ResultActivity.this.loadingOverlay.setVisibility(8);
                                        }
                                        ResultActivity.this.finish();
                                    }
                                }, 500L);
                                adInstance.show(ResultActivity.this, "scanresult_back");
                                Analytics.getInstance().logAdShow("scanresult_back");
                                AdTracker.getInstance().track(adInstance, "ad_scanresult_back_adshow");
                            }
                        }
                    }, 500L);
                } else {
                    super.finish();
                }
            } else {
                Analytics.getInstance().logAdCannotRequest("scanresult_back");
                super.finish();
            }
        }
    }

    @Override
    public int getResID() {
        return R.layout.a9;
    }

    @Override
    public void initView(View view) {
        // Reset on every init, so a reused instance asks for the back ad again.
        this.finishAllowed = false;
        this.toolbar = (ToolbarView) view.findViewById(R.id.y4);
        this.loadingOverlay = view.findViewById(R.id.ol);
        this.typeIcon = (ImageView) view.findViewById(R.id.st);
        this.valueText = (TextView) view.findViewById(R.id.sv);
        this.timeText = (TextView) view.findViewById(R.id.su);
        this.infoContainer = (LinearLayout) view.findViewById(R.id.sr);
        this.actionGrid = (GridLayout) view.findViewById(R.id.sq);
        this.actionCard = (CardView) view.findViewById(R.id.sw);
        this.typeImage = (ImageView) view.findViewById(R.id.sx);
        this.actionLabel = (TextView) view.findViewById(R.id.sy);
        this.adContainer = (CardView) view.findViewById(R.id.sp);
        this.parsedResult = null;
        this.history = null;
        if (getIntent() != null) {
            this.history = (History) getIntent().getParcelableExtra("history");
        }
        // History comes from the intent first and falls back to AdConfig.history. With neither,
        // the screen closes at once.
        if (this.history == null && (this.history = AdConfig.history) == null) {
            finish();
            return;
        }
        this.parsedResult = new Result(this.history.getRawText(), null, null, BarcodeFormat.valueOf(this.history.getFormat()), this.history.getTime());
        // The shared fallback is cleared after use, so a later launch cannot pick up this result
        // again.
        AdConfig.history = null;
        this.actionCard.setOnClickListener(this);
        this.toolbar.setToolbarTitle(R.string.k9);
        this.toolbar.setWhiteStyle();
        this.toolbar.setOnToolbarClickListener(this);
        ResultHandler resultHandler = AppUtils.createResultHandler(this, this.parsedResult);
        // History type -1 marks a result not yet processed. It is filled in here and turned into
        // type 1, and only then do the auto-copy and auto-open settings apply.
        if (this.history.getHistoryType() == -1) {
            this.isNewScan = true;
            this.history.setHistoryType(1);
            String charSequence = resultHandler.getDisplayContents().toString();
            this.history.setDisplay(charSequence);
            this.history.setName(charSequence);
            this.history.setResultType(resultHandler.getType().ordinal());
            if (resultHandler.getType() == ParsedResultType.URI) {
                this.history.setResultSecondType(resultHandler.getSecondType());
            }
            Analytics.getInstance().sendEvent("scan_success");
            Analytics.getInstance().sendEventWithParam("scan_result_show", "result",
                    this.parsedResult.getBarcodeFormat().toString() + " / " + resultHandler.getType().toString() + " / " + resultHandler.getSecondType());
            this.parsedResult.isBarcode();
        }
        if (this.parsedResult.isBarcode()) {
            this.typeImage.setImageResource(R.drawable.r_);
            this.actionLabel.setText(R.string.m0);
        } else {
            this.typeImage.setImageResource(R.drawable.pk);
            this.actionLabel.setText(R.string.l_);
        }
        // Timestamps always use an English-locale calendar, so the date format does not depend on
        // the device locale.
        Calendar instance = Calendar.getInstance(Locale.ENGLISH);
        instance.setTimeInMillis(this.parsedResult.getTimestamp());
        String charSequence2 = DateFormat.format("yyyy-MM-dd HH:mm:ss", instance).toString();
        this.timeText.setText(charSequence2);
        this.valueText.setText(resultHandler.getTitle());
        this.typeIcon.setImageResource(resultHandler.getIconRes());
        List<TextView> infoViews = resultHandler.getInfoViews(this);
        for (int i = 0; i < infoViews.size(); i++) {
            TextView textView = infoViews.get(i);
            textView.setTextAlignment(5);
            this.infoContainer.addView(textView);
        }
        List<ViewGroup> actionViews = resultHandler.getActionViews(this);
        if (actionViews.size() != 0) {
            Display defaultDisplay = ((WindowManager) getApplication().getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // Grid width is the display width minus a margin on each side. Each action's cell is
            // that width divided by the column count.
            this.gridWidth = point.x - getResources().getDimensionPixelOffset(R.dimen.m5) * 2;
            // at most 4 actions per row
            int columnCount = actionViews.size() <= 4 ? actionViews.size() : 4;
            int rowCount = ((actionViews.size() - 1) / 4) + 1;
            int itemWidth = this.gridWidth / columnCount;
            this.actionGrid.setColumnCount(columnCount);
            this.actionGrid.setRowCount(rowCount);
            this.actionGrid.setUseDefaultMargins(false);
            this.actionGrid.setOrientation(0);
            for (int i5 = 0; i5 < actionViews.size(); i5++) {
                ViewGroup viewGroup = actionViews.get(i5);
                this.actionGrid.addView(viewGroup);
                GridLayout.Spec spec = GridLayout.spec(i5 / 4, 1);
                GridLayout.Spec spec2 = GridLayout.spec(i5 % 4, 1);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(spec, spec2);
                layoutParams.height = -2;
                layoutParams.width = itemWidth;
                viewGroup.setLayoutParams(layoutParams);
            }
        }
        // For barcodes the action card shows only if a code can be written for them. Other results
        // always show it.
        if (this.parsedResult.isBarcode()) {
            if (this.parsedResult.isCanWriteCode()) {
                this.actionCard.setVisibility(0);
            } else {
                this.actionCard.setVisibility(8);
            }
        } else {
            this.actionCard.setVisibility(0);
        }
        App.instance.execute(new ResultStartupTask(this));
        App.instance.execute(new ResultFollowUpTask(this));
        Intent intent = getIntent();
        if (intent != null) {
            intent.getLongExtra("start_time", 0L);
            intent.getStringExtra("from");
            // The scan result count goes up only for launches flagged as scan results. finish()
            // reads this count to decide on the back ad.
            if (intent.getBooleanExtra("scan_result", false)) {
                int count = App.instance.settings.getScanResultCount() + 1;
                AppSettings settings = App.instance.settings;
                settings.scanResultCountDelegate.setValue(settings, AppSettings.delegatedProperties[30], count);
            }
        }
        if (this.isNewScan) {
            AppSettings settings = App.instance.settings;
            if ((Boolean) settings.autoCopyDelegate.getValue(settings, AppSettings.delegatedProperties[14])) {
                ClipboardUtils.copyText(this.history.getDisplay(), App.instance);
            }
        }
        if (this.isNewScan) {
            AppSettings settings = App.instance.settings;
            if ((Boolean) settings.autoOpenUrlDelegate.getValue(settings, AppSettings.delegatedProperties[28]) && resultHandler instanceof UriResultHandler) {
                UriResultHandler uriResultHandler = (UriResultHandler) resultHandler;
                uriResultHandler.openUrl(((URIParsedResult) uriResultHandler.result).getURI());
            }
        }
        setResult(-1);
        AdManager.getLoader("scanresult_back", this).preload(this);
        Analytics.getInstance().markScanStep("M");
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        Result result;
        if (view.getId() == R.id.sw && (result = this.parsedResult) != null) {
            if (result.isBarcode()) {
                // AdConfig.history is set as well as the extra, so ViewCodeActivity still gets the
                // data if putting the extra fails and the retry launch carries no extras.
                AdConfig.history = this.history;
                try {
                    Intent intent = new Intent(this, ViewCodeActivity.class);
                    intent.putExtra("history", this.history);
                    startActivitySafely(this, intent);
                    return;
                } catch (Exception e) {
                    startActivitySafely(this, new Intent(App.instance, ViewCodeActivity.class));
                    return;
                }
            }
            try {
                Intent intent2 = new Intent(this, EditActivity2.class);
                intent2.putExtra("text", this.history.getRawText());
                intent2.putExtra("type", TypeUtils.getInputType(this.history));
                intent2.putExtra("from", "scan_edit");
                startActivitySafely(this, intent2);
                Analytics.getInstance().sendEvent("scan_result_decorate_click");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRightClicked(View view) {
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Event 1020 lets the next finish() close without trying the back ad.
        if (eventMessage.code == 1020) {
            this.finishAllowed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.instance.isAdFree();
        AdUtils.canRequestAd();
        Analytics.getInstance().logAdCheck("scan_result");
        // For ad-free users, any ad view left from before becomes hidden on resume.
        if (App.instance.isAdFree()) {
            Analytics.getInstance().logAdSkipVip("scan_result");
            FrameLayout frameLayout = this.adContainer;
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                this.adContainer.setVisibility(8);
                return;
            }
            return;
        }
        Analytics.getInstance().logAdAllowed("scan_result");
        if (AdUtils.canRequestAd()) {
            Analytics.getInstance().logAdRequest("scan_result");
            ArrayList<String> adSources = new ArrayList<>();
            adSources.add("adm_h");
            adSources.add("lovin_media");
            adSources.add("adm");
            AdInstance adInstance = AdManager.getAd(this, adSources, "scanresult_native", "resultpage_naive");
            String message = "result scan getAd: " + adInstance;
            if (adInstance != null) {
                showNativeAd(adInstance);
                return;
            } else {
                // When nothing is cached, the load is tried up to 3 times, 500 ms apart, and
                // NativeAdRetryCallback handles the outcome.
                AdManager.getLoader("scanresult_native", this).loadWithRetry(this, 3, 500L, new NativeAdRetryCallback(this));
                return;
            }
        }
        Analytics.getInstance().logAdCannotRequest("scan_result");
    }
}
