/*
 * Builds the scan-result screen from a History record. initView turns the record into a ZXing
 * Result, and a ResultHandler from AppUtils.createResultHandler supplies the type label, icon,
 * info text views and action buttons, laid out in a grid of up to four columns. A record with
 * history type -1 is a fresh scan: it is filled in from the handler, marked shouldSave, and may be
 * auto-copied or auto-opened. Two ScanResultRunnable tasks run in the background, and onEvent
 * picks up the drawn image and the close flag. finish() is overridden, and finishAllowed decides
 * whether it closes at once or first shows an interstitial and then calls finish() again.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import analytics.Analytics;
import common.ClipboardUtil;
import events.MessageEvent;
import scanresult.ResultHandler;
import scanresult.UriResultHandler;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.SlotAdLoader;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.utils.TypeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Shows one scan result (extra "history", else QrCodeUtils.lastHistory) with its info fields and
 * action buttons. Leaving may be delayed to show an interstitial first.
 */
public class ScanResultActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public ToolbarView toolbar;
    public CardView actionCard;
    public GridLayout actionGrid;
    public TextView actionLabel;
    public LinearLayout infoContainer;
    public View loadingOverlay;
    public Result scanResult;
    public TextView timeText;
    public TextView valueText;
    public ImageView typeIcon;
    public ImageView typeImage;
    /**
     * Display width minus 16dp on each side, computed in initView; the action cells and codeSize
     * are derived from it.
     */
    public int gridWidth;
    /** The side of the barcode image ScanResultRunnable kind 0 draws. */
    public int codeSize;
    /**
     * Record shown on this screen, taken from the "history" extra or from QrCodeUtils.lastHistory.
     */
    public History historyItem;
    /**
     * True only for a fresh scan (history type -1); it gates auto-copy and auto-open.
     */
    public boolean shouldSave = false;
    /**
     * When true, finish() closes straight away. It is set before the delayed ad so the follow-up
     * finish() does not try again, and it is also set by event 1020.
     */
    public boolean finishAllowed = false;

    /** Formats ZXing's MultiFormatWriter can draw again. */
    private static final EnumSet<BarcodeFormat> WRITABLE = EnumSet.of(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);

    /** Any code but a QR code counts as a barcode. */
    public static boolean isBarcode(Result result) {
        return result.getBarcodeFormat() != BarcodeFormat.QR_CODE;
    }

    /**
     * True when the result's format is in WRITABLE; a barcode in any other format gets no code
     * card.
     */
    public static boolean isCanWriteCode(Result result) {
        return WRITABLE.contains(result.getBarcodeFormat());
    }

    /**
     * A null intent is skipped. Exceptions from startActivity are not caught here, which is why
     * onClick wraps its calls.
     */
    public static void startActivitySafely(BaseActivity baseActivity, Intent intent) {
        if (intent == null) {
            return;
        }
        baseActivity.startActivity(intent);
    }

    /**
     * Closes at once when finishAllowed is set, or when a result has already been counted (scan
     * result count at least 1) while the back-ad switch reads 0. It also closes at once when
     * App.instance.isUserEligible() is true or the device is offline. Otherwise it asks
     * SlotAdLoader for the first available ad among three sources and closes if none is ready.
     */
    @Override
    public void finish() {
        if (this.finishAllowed) {
            super.finish();
            return;
        }
        AppPreferences settings = App.instance.userPrefs;
        if (settings.getScanResultCount() >= 1 && settings.getBackAdSwitch() == 0) {
            super.finish();
            return;
        }
        if (App.instance.isUserEligible() || !QrCodeUtils.isNetworkConnected()) {
            super.finish();
            return;
        }
        ArrayList<String> adSources = new ArrayList<>();
        adSources.add("ab_interstitial_h");
        adSources.add("lovin_media_interstitial");
        adSources.add("ab_interstitial");
        final AdAdapter adInstance = SlotAdLoader.getFirstAvailableAd(this, adSources, "scanresult_back", "resultback", "splash");
        if (adInstance == null) {
            super.finish();
            return;
        }
        QrCodeUtils.setStatusBarIconTint(this, -16777216);
        // The flag is set before the delayed work so that the finish() call it schedules goes
        // straight to super.finish().
        this.finishAllowed = true;
        View view = this.loadingOverlay;
        view.setVisibility(View.VISIBLE);
        // the interstitial is shown after a short delay, then the activity closes
        view.postDelayed(() -> {
            if (loadingOverlay != null) {
                // Timing: 500ms after back, the ad is shown and a second 500ms timer starts; that
                // timer hides the overlay and closes the activity, about 1s after back, behind the
                // ad.
                App.instance.mainHandler.postDelayed(() -> {
                    if (loadingOverlay != null) {
                        loadingOverlay.setVisibility(View.GONE);
                    }
                    ScanResultActivity.this.finish();
                }, 500L);
                adInstance.show(ScanResultActivity.this);
                Analytics.getInstance().logEvent("scanresult_back_ad_show");
            }
        }, 500L);
    }

    @Override
    public int getResID() {
        return R.layout.activity_result;
    }

    @Override
    public void initView(View view) {
        // Reset so each initView starts with the ad check enabled.
        this.finishAllowed = false;
        this.toolbar = view.findViewById(R.id.toolbar);
        // loadingOverlay is looked up before the history check because the finish() just below may
        // take the ad path, which calls setVisibility on it.
        this.loadingOverlay = view.findViewById(R.id.loading_bar);
        this.typeIcon = view.findViewById(R.id.result_type_img);
        this.valueText = view.findViewById(R.id.result_type_title);
        this.timeText = view.findViewById(R.id.result_type_time);
        this.infoContainer = view.findViewById(R.id.result_content);
        this.actionGrid = view.findViewById(R.id.result_btn);
        this.actionCard = view.findViewById(R.id.result_viewcode_card);
        this.typeImage = view.findViewById(R.id.result_viewcode_img);
        this.actionLabel = view.findViewById(R.id.result_viewcode_text);
        this.scanResult = null;
        this.historyItem = null;
        if (getIntent() != null) {
            this.historyItem = (History) getIntent().getParcelableExtra("history");
        }
        // History comes from the intent first and falls back to QrCodeUtils.lastHistory. With
        // neither, the screen closes at once.
        if (this.historyItem == null && (this.historyItem = QrCodeUtils.lastHistory) == null) {
            finish();
            return;
        }
        // getFormat() must hold a BarcodeFormat constant name, since valueOf throws
        // IllegalArgumentException otherwise; the raw bytes and result points are left null.
        this.scanResult = new Result(this.historyItem.getRawText(), null, null, BarcodeFormat.valueOf(this.historyItem.getFormat()), this.historyItem.getTime());
        // The shared fallback is cleared once read, so a later open without the extra does not
        // show this record again.
        QrCodeUtils.lastHistory = null;
        this.actionCard.setOnClickListener(this);
        this.toolbar.setToolbarTitle(R.string.scan_result);
        this.toolbar.setWhiteStyle();
        this.toolbar.setOnToolbarClickListener(this);
        ResultHandler resultHandler = AppUtils.createResultHandler(this, this.scanResult);
        // Type -1 marks a record not yet processed: it becomes type 1, its display text and name
        // come from the handler, and URI results also store the URI sub-type index.
        if (this.historyItem.getHistoryType() == -1) {
            this.shouldSave = true;
            this.historyItem.setHistoryType(1);
            String charSequence = resultHandler.getDisplayText().toString();
            this.historyItem.setDisplay(charSequence);
            this.historyItem.setName(charSequence);
            this.historyItem.setResultType(resultHandler.getType().ordinal());
            if (resultHandler.getType() == ParsedResultType.URI) {
                this.historyItem.setResultSecondType(resultHandler.getUriTypeIndex());
            }
            Analytics.getInstance().logEvent("scan_success");
            Analytics.getInstance().logEventWithParam("scan_result_show", "result",
                    this.scanResult.getBarcodeFormat().toString() + " / " + resultHandler.getType().toString() + " / " + resultHandler.getUriTypeIndex());
        }
        if (isBarcode(this.scanResult)) {
            this.typeImage.setImageResource(R.drawable.ic_view_code_bar);
            this.actionLabel.setText(R.string.scan_result_view_code_bar);
        } else {
            this.typeImage.setImageResource(R.drawable.ic_view_code_qr);
            this.actionLabel.setText(R.string.scan_result_edit_code_qr);
        }
        Calendar instance = Calendar.getInstance(Locale.ENGLISH);
        instance.setTimeInMillis(this.scanResult.getTimestamp());
        String charSequence2 = DateFormat.format("yyyy-MM-dd HH:mm:ss", instance).toString();
        this.timeText.setText(charSequence2);
        this.valueText.setText(resultHandler.getTypeLabel());
        this.typeIcon.setImageResource(resultHandler.getTypeIcon());
        List<TextView> infoViews = resultHandler.createContentViews(this);
        for (int i = 0; i < infoViews.size(); i++) {
            TextView textView = infoViews.get(i);
            // Each info view is forced to view-start alignment before it is added.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            this.infoContainer.addView(textView);
        }
        Display defaultDisplay = ((WindowManager) getApplication().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // gridWidth is the display width minus two 16dp margins; codeSize takes the same value.
        this.gridWidth = point.x - getResources().getDimensionPixelOffset(R.dimen.size_16dp) * 2;
        this.codeSize = this.gridWidth;
        List<ViewGroup> actionViews = resultHandler.createButtons(this);
        // Zero buttons skip the grid entirely, which also avoids dividing gridWidth by zero
        // columns.
        if (actionViews.size() != 0) {
            // at most 4 actions per row
            int columnCount = actionViews.size() <= 4 ? actionViews.size() : 4;
            int rowCount = ((actionViews.size() - 1) / 4) + 1;
            int itemWidth = this.gridWidth / columnCount;
            this.actionGrid.setColumnCount(columnCount);
            this.actionGrid.setRowCount(rowCount);
            this.actionGrid.setUseDefaultMargins(false);
            this.actionGrid.setOrientation(GridLayout.HORIZONTAL);
            for (int i5 = 0; i5 < actionViews.size(); i5++) {
                ViewGroup viewGroup = actionViews.get(i5);
                this.actionGrid.addView(viewGroup);
                // Button i goes to row i/4 and column i%4, so index 5 lands in row 1, column 1.
                GridLayout.Spec spec = GridLayout.spec(i5 / 4, 1);
                GridLayout.Spec spec2 = GridLayout.spec(i5 % 4, 1);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(spec, spec2);
                layoutParams.height = -2;
                layoutParams.width = itemWidth;
                viewGroup.setLayoutParams(layoutParams);
            }
        }
        // The code card shows for every QR result, and for a barcode only when its format can be
        // drawn again.
        if (isBarcode(this.scanResult)) {
            if (isCanWriteCode(this.scanResult)) {
                this.actionCard.setVisibility(View.VISIBLE);
            } else {
                this.actionCard.setVisibility(View.GONE);
            }
        } else {
            this.actionCard.setVisibility(View.VISIBLE);
        }
        // The tasks are started only after codeSize is set, since kind 0 draws at that size.
        App.instance.runInBackground(new ScanResultRunnable(this, 0));
        App.instance.runInBackground(new ScanResultRunnable(this, 1));
        Intent intent = getIntent();
        if (intent != null) {
            // Only launches flagged with scan_result raise the stored count that finish() compares
            // against 1 when deciding on the back ad.
            if (intent.getBooleanExtra("scan_result", false)) {
                App.instance.userPrefs.setScanResultCount(App.instance.userPrefs.getScanResultCount() + 1);
            }
        }
        // Auto-copy and auto-open apply only to a fresh scan, so reopening a saved record does
        // neither; auto-open also needs a URI handler.
        if (this.shouldSave && App.instance.userPrefs.getAutoCopy()) {
            ClipboardUtil.copyToClipboard(App.instance, this.historyItem.getDisplay());
        }
        if (this.shouldSave && App.instance.userPrefs.getAutoOpenUrl() && resultHandler instanceof UriResultHandler) {
            UriResultHandler uriResultHandler = (UriResultHandler) resultHandler;
            uriResultHandler.openUri(((URIParsedResult) uriResultHandler.result).getURI());
        }
        // Reached only when a record was found; the early finish() path returns before any result
        // is set.
        setResult(RESULT_OK);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /** The code card opens the code viewer (ScanCodeActivity) on a barcode, the editor on a QR result. */
    @Override
    public void onClick(View view) {
        Result result;
        if (view.getId() == R.id.result_viewcode_card && (result = this.scanResult) != null) {
            if (isBarcode(result)) {
                // QrCodeUtils.lastHistory is set as well as the extra, so ScanCodeActivity still
                // gets the data if putting the extra fails and the retry launch carries no extras.
                QrCodeUtils.lastHistory = this.historyItem;
                try {
                    Intent intent = new Intent(this, ScanCodeActivity.class);
                    intent.putExtra("history", (android.os.Parcelable) this.historyItem);
                    startActivitySafely(this, intent);
                    return;
                } catch (Exception e) {
                    startActivitySafely(this, new Intent(App.instance, ScanCodeActivity.class));
                    return;
                }
            }
            try {
                Intent intent2 = new Intent(this, EditActivity.class);
                // The editor gets the raw text, the input type that TypeUtils derives from the
                // record, and the source scan_edit; the click event is logged only when the launch
                // does not throw.
                intent2.putExtra("text", this.historyItem.getRawText());
                intent2.putExtra("type", TypeUtils.getInputType(this.historyItem));
                intent2.putExtra("from", "scan_edit");
                startActivitySafely(this, intent2);
                Analytics.getInstance().logEvent("scan_result_decorate_click");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRightClicked(View view) {
    }

    @Override
    public void onEvent(MessageEvent eventMessage) {
        // 1001: ScanResultRunnable kind 0 drew the barcode image. 1020 lets the next finish()
        // close without trying the back ad.
        if (eventMessage.code == 1001 && QrCodeUtils.cachedBitmap != null) {
            this.typeImage.setImageBitmap(QrCodeUtils.cachedBitmap);
        } else if (eventMessage.code == 1020) {
            this.finishAllowed = true;
        }
    }
}
