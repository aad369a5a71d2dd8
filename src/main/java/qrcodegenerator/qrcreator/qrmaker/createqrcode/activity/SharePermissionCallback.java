package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import main.app.shared.core.analytics.Analytics;
import main.app.shared.core.listeners.CancelClickListener;
import main.app.shared.core.listeners.ConfirmClickListener;
import main.app.shared.core.listeners.DialogDismissListener;
import main.app.shared.core.listeners.DialogShowListener;
import main.app.shared.core.utils.ImageShareUtils;
import main.app.shared.core.utils.permission.PermissionCallback;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

/**
 * Handles the storage permission result for one share request. share selects the target app, or
 * the chooser when empty.
 */
public final class SharePermissionCallback implements PermissionCallback {
    public final String share;
    public final EditResultShowPicActivity activity;
    public SharePermissionCallback(String share, EditResultShowPicActivity activity) {
        this.share = share;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cleared on every cancel.
        this.activity.storageCancelled = false;

        // the storage dialog is shown on every other cancel
        if (this.activity.dialogShowCount == 0 && !this.activity.isFinishing()) {
            // The count goes 0 to 1 when the dialog is shown; the next cancel resets it to 0
            // without a dialog.
            activity.dialogShowCount++;
            View view = LayoutInflater.from(activity).inflate(R.layout.c4,null,false);
            ImageView dialogImage = view.findViewById(R.id.rl);
            TextView dialogTitle = view.findViewById(R.id.rn);
            TextView dialogText = view.findViewById(R.id.rm);
            TextView dialogOk = view.findViewById(R.id.rj);
            View dialogClose = view.findViewById(R.id.rk);
            dialogImage.setImageResource(R.drawable.px);
            dialogTitle.setText(R.string.jn);
            dialogText.setText(R.string.jk);

            // A one-element array lets the confirm and dismiss listeners share and update the
            // clicked flag.
            boolean[] clicked = new boolean[]{false};
            final CustomDialog customDialog =  new CustomDialog.Builder(activity)
                    .setView(view)
                    .setCloseIconShow(false).setOnShowListener(new DialogShowListener()).setDismissListener(new DialogDismissListener(clicked,this.activity)).create();
            dialogOk.setOnClickListener(new ConfirmClickListener(clicked, customDialog, this.activity));
            dialogClose.setOnClickListener(new CancelClickListener(customDialog));
            customDialog.show();

        } else if (this.activity.dialogShowCount >= 1) {
            this.activity.dialogShowCount = 0;
        }

        Analytics.holder.get().logEvent("permission_storage_cancel");
    }

    @Override
    public void onRequestShow() {
        Analytics.holder.get().logEvent("permission_storage_show");

    }

    @Override
    public void onGranted(boolean allowed) {
        if (allowed) {
            Analytics.holder.get().logEvent("permission_storage_allow");
        }

        // Chooser title, used for both the general share and the app-specific share.
        String title = App.Companion.getInstance().getString(R.string.n6);

        // An empty share passes a null package, meaning no specific target app.
        if (TextUtils.isEmpty((CharSequence)this.share)) {
            if (this.activity.bitmap != null) {
                ImageShareUtils.shareImage(App.Companion.getInstance(), this.activity.bitmap, null, title);
            }
        }else{
            if (this.activity.bitmap != null) {
                Bitmap bitmap1 = this.activity.bitmap;
                String shareString = this.share;
                ImageShareUtils.shareImage(App.Companion.getInstance(), bitmap1, shareString, title);
            }
        }
    }
}
