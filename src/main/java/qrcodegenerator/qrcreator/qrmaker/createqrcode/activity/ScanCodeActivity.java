/*
 * Shows one scanned code: its image, format name, result type and raw text, plus a button that
 * saves the image to the gallery. initView takes the History from the intent or from
 * QrCodeUtils.lastHistory and closes at once when neither has one. It then rebuilds a zxing Result
 * to choose the barcode or QR title and icon. The image comes from QrCodeUtils.cachedBitmap,
 * either at start or when event 1001 arrives later. saveScanCode uses that same bitmap, or draws
 * the code again.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import base.common.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import events.MessageEvent;
import scanresult.ResultHandler;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Serves as its own toolbar and click listener; only the toolbar back click and the save button do
 * anything.
 */
public class ScanCodeActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public int pendingCount = 0;
    /** The storage explanation's state (StoragePermissionCallback) and its last outcome (ScanCodeDismissListener). */
    public int pendingState = 0;
    public int dialogChoice = 0;
    /**
     * The row on screen, kept so saveScanCode can redraw the code when no cached bitmap exists.
     */
    public History history;
    public  ToolbarView toolbar;
    public  ImageView codeImage;
    public  TextView formatText;
    public  TextView resultTypeText;
    public  ImageView qrImageView;
    public  LinearLayout saveButton;
    public  TextView rawTextView;
    public static final int DEFAULT_VALUE = 0;



    public final void refreshDisplay(){

    }


    @Override
    public int getResID() {
        return R.layout.activity_view_code;
    }

    @Override
    public void initView(View rootView) {
        View view = rootView;
        this.toolbar = view.findViewById(R.id.toolbar);
        this.codeImage = view.findViewById(R.id.viewcode_type_img);
        this.formatText = view.findViewById(R.id.viewcode_type_title);
        this.resultTypeText = view.findViewById(R.id.viewcode_type_subtitle);
        this.qrImageView = view.findViewById(R.id.viewcode_img_content);
        this.saveButton = view.findViewById(R.id.viewcode_btn);
        CardView qrCardView = view.findViewById(R.id.viewcode_img_card);
        this.rawTextView = view.findViewById(R.id.viewcode_text_content);
        CardView rawCardView = view.findViewById(R.id.viewcode_contents_card);
        History history = null;

        // A "history" extra in the intent wins over QrCodeUtils.lastHistory.
        if(getIntent() != null){
            history = getIntent().getParcelableExtra("history");
        }
        Result result = null;
        // fall back to the history item handed over in memory
        if(history == null){
            history = QrCodeUtils.lastHistory;
        }
        if(history == null){
            finish();
            return;
        }
        // BarcodeFormat.valueOf throws IllegalArgumentException if the stored format is not a
        // format name; the Result carries only text, format and time, with no raw bytes or result
        // points.
        result = new Result(history.getRawText(), null, null,
                BarcodeFormat.valueOf(history.getFormat()), history.getTime());
        // lastHistory is cleared once read, so a later open of this screen without the intent
        // extra finishes instead of showing an old row.
        QrCodeUtils.lastHistory = null;
        this.history = history;



        this.toolbar.setOnToolbarClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.toolbar.setWhiteStyle();
        if (ScanResultActivity.isBarcode(result)) {
            this.codeImage.setImageResource(R.drawable.ic_view_code_bar);
            this.toolbar.setToolbarTitle(R.string.scan_result_view_code_bar);
        } else {
            this.codeImage.setImageResource(R.drawable.ic_view_code_qr);
            this.toolbar.setToolbarTitle(R.string.scan_result_view_code_qr);
        }

        String formatName = result.getBarcodeFormat().toString();
        this.formatText.setText(formatName);
        // The handler built from the Result gives the type line under the format name, while
        // rawTextView shows the unparsed text.
        ResultHandler resultHandler = AppUtils.createResultHandler(this, result);
        this.resultTypeText.setText(resultHandler.getDisplayText());
        this.rawTextView.setText(result.getText());
        // The cached bitmap (ScanResultRunnable kind 0) is not cleared here, and it may still be null now; onEvent fills the image
        // in when event 1001 arrives.
        Bitmap pendingBitmap = QrCodeUtils.cachedBitmap;
        if (pendingBitmap != null) {
            this.qrImageView.setImageBitmap(pendingBitmap);
        }

        this.refreshDisplay();
    }

    /**
     * Saves the code shown (else the code drawn again from the raw text) to the gallery in the
     * settings' image format; a failure shows a toast.
     */
    public static void saveScanCode(ScanCodeActivity activity) {
        Bitmap bitmap = QrCodeUtils.cachedBitmap;
        if (bitmap == null && activity.history != null) {
            try {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                BarcodeFormat format = BarcodeFormat.valueOf(activity.history.getFormat());
                // Example: on a 1080-pixel-wide screen a QR code is redrawn at 1080 x 1080 and any
                // other format at 1080 x 360.
                bitmap = QrCodeUtils.encodeBarcodeBitmap(activity.history.getRawText(), format, width,
                        format == BarcodeFormat.QR_CODE ? width : width / 3);
            } catch (Exception e) {
                // Any failure while redrawing, such as an unknown format name, leaves bitmap null
                // and falls through to the failure toast.
                bitmap = null;
            }
        }
        if (bitmap != null) {
            SettingConfig config = new SettingConfig();
            config.imgFormat = App.instance.userPrefs.getImgFormat();
            // Only a true result returns early; a false one ends at the same toast as a null
            // bitmap.
            if (QrFileHelper.saveBitmapToGallery(activity, bitmap, config)) {
                return;
            }
        }
        QrCodeUtils.showToast(R.string.toast_save_img_failed);
    }

    @Override
    public void onRightClicked(View view) {

    }

    @Override
    public void onClick(View view) {
        int view_id = view.getId();
        // Saving needs storage permission (below Android 10); StoragePermissionCallback saves.
        if (view_id == R.id.viewcode_btn) {
            checkCameraPermission(new StoragePermissionCallback(this, 2));
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Event 1001 re-reads the cached bitmap; a null value leaves the current image in place.
        if (event.code == 1001) {
            Bitmap pendingBitmap = QrCodeUtils.cachedBitmap;
            if (pendingBitmap != null) {
                this.qrImageView.setImageBitmap(pendingBitmap);
            }
        }

    }


    @Override
    public void onBackClicked(View view) {
        // Toolbar back only closes the screen.
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
