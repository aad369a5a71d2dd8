/*
 * Shows a generated barcode for a History and lets the user share or save it. initView takes the
 * History from the "history" intent extra or, failing that, from QrCodeUtils.lastHistory, and
 * finishes when neither exists. It then renders the image through createBarcodeBitmap. codeBitmap
 * is built lazily: the share and save paths rebuild it when it is null. initView and the refresh
 * event also store it in QrCodeUtils.cachedBitmap, which createBarcodeBitmap returns when the
 * history lacks text or format.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;


import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

import analytics.Analytics;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import events.MessageEvent;

public class BarCodeResultActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int NO_VALUE = 0;

    /**
     * Null until a render succeeds; share and save rebuild it on demand.
     */
    public Bitmap codeBitmap;

    public ImageView typeIcon;
    public TextView typeTitle;
    public ImageView contentImage;
    public LinearLayout shareButton;
    public LinearLayout saveButton;
    public History history;
    public ToolbarView toolbar;
    public int pendingState = 0;

    /**
     * Falls back to the shared cached bitmap whenever history is missing or empty; returns null
     * when the format name or encoding fails.
     */
    public final Bitmap createBarcodeBitmap() {
        if (history == null) {
            return QrCodeUtils.cachedBitmap;
        }
        if (TextUtils.isEmpty(history.getRawText()) || TextUtils.isEmpty(history.getFormat())) {
            return QrCodeUtils.cachedBitmap;
        }
        try {
            // Width is the screen width minus two margins, and height is at least a third of that
            // width: a 1080px screen with 48px margins gives 984 wide and max(328, the 96dp size)
            // high.
            int width = getResources().getDisplayMetrics().widthPixels
                    - getResources().getDimensionPixelOffset(DimenRes.size_32dp) * 2;
            int height = Math.max(
                    width / 3,
                    getResources().getDimensionPixelOffset(DimenRes.size_96dp));
            return QrCodeUtils.encodeBarcodeBitmap(
                    history.getRawText(),
                    BarcodeFormat.valueOf(history.getFormat()),
                    width, height);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_barcode_result;
    }

    @Override
    public void initView(View view) {
        toolbar = view.findViewById(ViewIds.toolbar);
        typeIcon = view.findViewById(ViewIds.viewcode_type_img);
        typeTitle = view.findViewById(ViewIds.viewcode_type_title);
        contentImage = view.findViewById(ViewIds.viewcode_img_content);
        shareButton = view.findViewById(ViewIds.viewcode_share_btn);
        saveButton = view.findViewById(ViewIds.viewcode_save_btn);
        initStatusBar();
        toolbar.setToolbarTitle(StringResourceIds.barcode_result);
        toolbar.setWhiteStyle();
        toolbar.setToolbarTitleGravity(Gravity.CENTER);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn1Res(DrawableIds.ic_home_black);
        toolbar.setOnToolbarClickListener(this);
        toolbar.setOnToolbarRightClickListener(new BarCodeResultHomeClickListener(this));
        History resolvedHistory;
        if (getIntent() != null) {
            resolvedHistory = getIntent().getParcelableExtra("history");
        } else {
            resolvedHistory = null;
        }
        if (resolvedHistory == null) {
            // The static handoff is used only when the intent carries no history.
            resolvedHistory = QrCodeUtils.lastHistory;
        }
        // Cleared every time so a later screen does not pick up this history again.
        QrCodeUtils.lastHistory = null;
        history = resolvedHistory;
        if (resolvedHistory == null) {
            // Without a history there is nothing to render, so the screen closes before the
            // buttons are wired or any bitmap is built.
            finish();
            return;
        }
        typeIcon.setImageResource(DrawableIds.ic_view_code_bar);
        TextView titleV = typeTitle;
        String txt = resolvedHistory.getFormat();
        // Underscores become spaces for display, so CODE_128 shows as "CODE 128"; an empty format
        // shows blank.
        titleV.setText(TextUtils.isEmpty(txt) ? "" : txt.replace('_', ' '));
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        codeBitmap = createBarcodeBitmap();
        if (codeBitmap != null) {
            contentImage.setImageBitmap(codeBitmap);
            // Cached so a later render for an incomplete history can fall back to this image.
            QrCodeUtils.cachedBitmap = codeBitmap;
        }
        Analytics.getInstance().logEvent("result_show_bar");
    }

    @Override
    public void onBackClicked(View view) {
        finish();
        Analytics.getInstance().logEvent("result_back");
    }

    @Override
    public void onRightClicked(View view) {
    }

    @Override
    public void onClick(View targetView) {
        int id = targetView.getId();
        if (id == ViewIds.viewcode_share_btn) {
            Analytics.getInstance().logEvent("bar_result_share");
            // Retried here because the first render may have failed; a second failure shows the
            // save-failed toast.
            if (codeBitmap == null) {
                codeBitmap = createBarcodeBitmap();
            }
            if (codeBitmap == null) {
                QrCodeUtils.showToast(StringResourceIds.toast_save_img_failed);
                return;
            }
            Analytics.getInstance().logEvent("result_share");
            QrFileHelper.shareBitmap(codeBitmap, null, null);
        } else if (id == ViewIds.viewcode_save_btn) {
            Analytics.getInstance().logEvent("bar_result_download");
            Analytics.getInstance().logEvent("permission_storage_show");
            // Saving waits on checkCameraPermission, which receives a callback bound to this
            // activity.
            checkCameraPermission(new BarCodeResultPermissionCallback(this));
        }
    }

    /**
     * Builds the bitmap if needed and saves it to the gallery in the user's preferred image
     * format; a missing bitmap and a failed save both end in the same toast.
     */
    public static void saveBarcodeImage(BarCodeResultActivity activity) {
        if (activity.codeBitmap == null) {
            activity.codeBitmap = activity.createBarcodeBitmap();
        }
        if (activity.codeBitmap != null) {
            SettingConfig config = new SettingConfig();
            config.imgFormat = App.instance.userPrefs.getImgFormat();
            if (QrFileHelper.saveBitmapToGallery(activity, activity.codeBitmap, config)) {
                Analytics.getInstance().logEvent("result_save_success_home");
                return;
            }
        }
        QrCodeUtils.showToast(StringResourceIds.toast_save_img_failed);
    }

    @Override
    public void onEvent(MessageEvent entry) {
        // Code 1001 re-renders the barcode and refreshes both the shown image and the shared
        // cache; other codes are ignored.
        if (entry.code == 1001) {
            codeBitmap = createBarcodeBitmap();
            if (codeBitmap != null) {
                contentImage.setImageBitmap(codeBitmap);
                QrCodeUtils.cachedBitmap = codeBitmap;
            }
        }
    }
}
