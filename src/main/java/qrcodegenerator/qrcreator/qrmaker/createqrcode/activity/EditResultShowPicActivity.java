package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import common.app.util.AppUtils;

import java.io.FileNotFoundException;

import main.app.shared.core.ViewIds;
import main.app.shared.core.analytics.Analytics;
import main.app.shared.core.listeners.ResultToolbarBackListener;
import main.app.shared.core.listeners.ResultToolbarRightListener;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.RippleTransitionView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.photoview.PhotoView;

/**
 * Shows the saved result image with share buttons and a tap-to-expand full-screen zoom view.
 */
public final class EditResultShowPicActivity extends BaseActivity implements View.OnClickListener {
    public Uri imageUri;
    public Bitmap bitmap;
    /**
     * dialogShowCount and storageCancelled are read and changed by SharePermissionCallback.
     */
    public int dialogShowCount;
    public boolean storageCancelled;
    public static final int DEFAULT_STATE = 0;


    /**
     * An empty share string means the general share chooser; otherwise it is the package name of
     * the target app.
     */
    public final void shareToApp(final String share) {
        String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
        AppUtils.requestPermissions(this, permission, new SharePermissionCallback(share, this));

    }

    @Override
    public int getResID() {
        return R.layout.a_;
    }

    @Override
    public void initView(View view) {
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setToolbarTitle(R.string.jv);
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setWhiteStyle();
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setToolbarRightBtn1Show(true);
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setToolbarRightBtn1Res(R.drawable.po);
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setOnToolbarClickListener(new ResultToolbarBackListener(this));
        ((ToolbarView)this.findViewById(ViewIds.toolbar)).setOnToolbarRightClickListener(new ResultToolbarRightListener(this));


        this.imageUri = this.getIntent().getData();
        if (this.imageUri != null) {
            try {
                // A missing file is rethrown unchecked, so initView fails instead of showing an
                // empty screen.
                this.bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(this.imageUri));
            } catch (FileNotFoundException e) {
                throw sneakyThrow(e);
            }
        }

        // With a null bitmap both image views stay empty, and the share buttons later do nothing.
        if (this.bitmap != null) {
            ((ImageView)this.findViewById(ViewIds.viewcode_img_content)).setImageBitmap(this.bitmap);
            ((PhotoView)this.findViewById(ViewIds.photo_view)).setImageBitmap(this.bitmap);
        }

        String prefix = "onEditSave222 ";
        String sizeText = prefix + (this.bitmap == null ? null : Integer.valueOf(this.bitmap.getWidth())) + " h " + (this.bitmap == null ? null : Integer.valueOf(this.bitmap.getHeight()));
        ((LinearLayout)this.findViewById(ViewIds.btn_share)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(ViewIds.btn_share_whatsapp)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(ViewIds.btn_share_twitter)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(ViewIds.btn_share_ins)).setOnClickListener(this);
        ((ImageView)this.findViewById(ViewIds.viewcode_img_content)).setOnClickListener(this);
        ((PhotoView)this.findViewById(ViewIds.photo_view)).setOnClickListener(this);
        Analytics.holder.get().logEvent("addtopic_result_show");
    }

    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE. Back first collapses the full-screen view and only leaves the screen
        // when it is hidden.
        if (((RippleTransitionView)this.findViewById(ViewIds.photo_view_layout)).getVisibility() == 0) {
            ((RippleTransitionView)this.findViewById(ViewIds.photo_view_layout)).unexpand();

            // Restores the normal status bar color that was switched to black on expand.
            AppUtils.setStatusBarColor(this, ContextCompat.getColor(App.Companion.getInstance(), R.color.colorStatus));
        } else {
            super.onBackPressed();
            Analytics.holder.get().logEvent("addtopic_result_back");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which matches none of the branches below.
        Integer viewId = view == null ? null : Integer.valueOf(view.getId());
        int shareId = R.id.ec;


        if (viewId != null && viewId == shareId) {
            this.shareToApp("");
            Analytics.holder.get().logEvent("addtopic_result_share");
        } else {
            int targetId = R.id.ef;
            if (viewId != null && viewId == targetId) {
                this.shareToApp("com.whatsapp");
                Analytics.holder.get().logEvent("addtopic_result_whatsapp");
            } else {
                targetId = R.id.ed;
                if (viewId != null && viewId == targetId) {
                    this.shareToApp("com.instagram.android");
                    Analytics.holder.get().logEvent("addtopic_result_ins");
                } else {
                    targetId = R.id.ee;
                    if (viewId != null && viewId == targetId) {
                        this.shareToApp("com.twitter.android");
                        Analytics.holder.get().logEvent("addtopic_result_tw");
                    } else {
                        // Tapping the thumbnail resets zoom to 1.0 before expanding, so an earlier
                        // zoom is not kept.
                        targetId = R.id.a03;
                        if (viewId != null && viewId == targetId) {
                            ((PhotoView)this.findViewById(ViewIds.photo_view)).setScale(1.0F);
                            ((RippleTransitionView)this.findViewById(ViewIds.photo_view_layout)).expand();

                            // Black status bar while the full-screen view is open; it is restored
                            // on collapse.
                            AppUtils.setStatusBarColor(this, Color.BLACK);
                            Analytics.holder.get().logEvent("addtopic_result_thumbnail_click");
                        } else {
                            // Tapping the full-screen view collapses it, just as back does.
                            targetId = R.id.rs;
                            if (viewId != null && viewId == targetId) {
                                ((RippleTransitionView)this.findViewById(ViewIds.photo_view_layout)).unexpand();

                                AppUtils.setStatusBarColor(this, ContextCompat.getColor(App.Companion.getInstance(), R.color.colorStatus));
                                return;
                            }
                        }
                    }
                }
            }
        }

    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
