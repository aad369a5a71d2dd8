/*
 * Displays the picture whose Uri arrives as the intent data and offers share buttons for it.
 * initView decodes that Uri into the bitmap field, which is the only image any share uses. Each
 * button goes through onClick to shareToApp with a package name or an empty string. shareToApp
 * starts a storage permission check answered by SharePermissionCallback, which reads and writes
 * this activity's public fields. The system's permission answers come back through
 * onRequestPermissionsResult to StoragePermission.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.FileNotFoundException;

import analytics.Analytics;
import permission.StoragePermission;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * Shows the saved result image (the photo with the code on it) with share buttons.
 */
public final class EditResultShowPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the intent data, which SaveAndOpenResultTask sets when it opens this screen; null
     * if the screen starts without data.
     */
    public Uri imageUri;
    /**
     * Stays null when there is no Uri or when decodeStream cannot decode the data;
     * SharePermissionCallback then shares nothing.
     */
    public Bitmap bitmap;
    /**
     * Written by SharePermissionCallback.onDenied: at 0 the next refusal shows the dialog and sets
     * it to 1, and at 1 the next refusal sets it back to 0 without a dialog.
     */
    public int dialogShowCount;
    public boolean storageCancelled;
    public int dialogChoice;
    public static final int DEFAULT_STATE = 0;

    /** Shares the picture to the app of package share, or through the chooser when share is empty. */
    public final void shareToApp(final String share) {
        // Each tap makes a new callback that holds its own target package, and StoragePermission
        // picks which of its methods runs.
        StoragePermission.check(this, new SharePermissionCallback(share, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's grant results on to StoragePermission, which the check started in
        // shareToApp depends on.
        StoragePermission.onResult(requestCode, grantResults);
    }

    @Override
    public int getResID() {
        return R.layout.activity_result_pic;
    }

    @Override
    public void initView(View view) {
        ((ToolbarView)this.findViewById(R.id.toolbar)).setToolbarTitle(R.string.result_title);
        ((ToolbarView)this.findViewById(R.id.toolbar)).setOnToolbarClickListener(new EditResultShowPicToolbarListener(this));
        ((ToolbarView)this.findViewById(R.id.toolbar)).setToolbarRightBtn1Res(R.drawable.ic_home_black);
        ((ToolbarView)this.findViewById(R.id.toolbar)).setOnToolbarRightClickListener(new EditResultShowPicHomeClickListener(this));
        // Must be read before decoding, because the bitmap below is built only from this Uri.
        this.imageUri = this.getIntent().getData();
        // A missing file is rethrown unchecked, so opening the screen with a bad Uri crashes it.
        if (this.imageUri != null) {
            try {
                this.bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(this.imageUri));
            } catch (FileNotFoundException e) {
                throw sneakyThrow(e);
            }
        }
        // decodeStream gives null for data it cannot decode, and in that case the image view keeps
        // its default content.
        if (this.bitmap != null) {
            ((ImageView)this.findViewById(R.id.viewcode_img_content)).setImageBitmap(this.bitmap);
        }
        this.findViewById(R.id.btn_share).setOnClickListener(this);
        this.findViewById(R.id.btn_share_whatsapp).setOnClickListener(this);
        this.findViewById(R.id.btn_share_twitter).setOnClickListener(this);
        this.findViewById(R.id.btn_share_ins).setOnClickListener(this);
        Analytics.getInstance().logEvent("addtopic_result_show");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.getInstance().logEvent("addtopic_result_back");
    }

    @Override
    public void onClick(View view) {
        // Boxing the id lets a null view fail every branch, so nothing is shared and no event is
        // logged.
        Integer viewId = view == null ? null : Integer.valueOf(view.getId());
        if (viewId != null && viewId == R.id.btn_share) {
            // The empty string becomes a null package in SharePermissionCallback.
            this.shareToApp("");
            Analytics.getInstance().logEvent("addtopic_result_share");
        } else if (viewId != null && viewId == R.id.btn_share_whatsapp) {
            // The event is logged as soon as the check starts, whatever the permission answer
            // turns out to be.
            this.shareToApp("com.whatsapp");
            Analytics.getInstance().logEvent("addtopic_result_whatsapp");
        } else if (viewId != null && viewId == R.id.btn_share_ins) {
            this.shareToApp("com.instagram.android");
            Analytics.getInstance().logEvent("addtopic_result_ins");
        } else if (viewId != null && viewId == R.id.btn_share_twitter) {
            this.shareToApp("com.twitter.android");
            Analytics.getInstance().logEvent("addtopic_result_tw");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
