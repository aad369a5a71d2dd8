package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

import com.steelkiwi.cropiwa.CropIwaView;

import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Crops a picked picture (extra "img_uri") for the editor's fill, background or logo. ✓ returns
 * RESULT_OK with the cropped picture's cached uri as data (EditSelectPicCropTask); back returns
 * RESULT_CANCELED.
 */
public class EditSelectPicActivity extends BaseActivity {
    public CropIwaView cropView;
    /** The size the picture is decoded at before cropping: the screen's. */
    public Size cropSize;
    public long lastClickTime;

    @Override
    public int getResID() {
        return LayoutIds.activity_edit_select_pic;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = findViewById(ViewIds.toolbar);
        toolbar.setToolbarTitle(StringResourceIds.edit_select_crop);
        // The toolbar's right button shows a check mark, and its click reaches
        // EditSelectPicToolbarListener.
        toolbar.setToolbarRightBtnText("\u2713");
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setOnToolbarClickListener(new EditSelectPicToolbarListener(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080×2340 screen gives a 1080×2340 decode bound, whatever the picture's
        // own size.
        cropSize = new Size(metrics.widthPixels, metrics.heightPixels);
        cropView = findViewById(ViewIds.crop_view);
        // Requires the "img_uri" extra. Uri.parse throws a NullPointerException when it is
        // missing.
        cropView.setImageUri(Uri.parse(getIntent().getStringExtra("img_uri")));
    }
}
