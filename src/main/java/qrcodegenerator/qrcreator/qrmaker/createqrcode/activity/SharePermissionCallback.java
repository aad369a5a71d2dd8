/*
 * Receives StoragePermission's answer for one share tap on EditResultShowPicActivity and acts on
 * that activity's public fields. A fresh grant and an earlier grant both end in onAlreadyGranted,
 * which shares the activity's bitmap. A denial can show a dialog whose allow button opens the
 * app's system settings page.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import analytics.Analytics;
import permission.PermissionCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class SharePermissionCallback implements PermissionCallback {
    /**
     * Target package name; the empty string means no particular app.
     */
    public final String share;
    public final EditResultShowPicActivity activity;

    public SharePermissionCallback(String share, EditResultShowPicActivity activity) {
        this.share = share;
        this.activity = activity;
    }

    /** A refusal shows the storage dialog on one refusal and resets its counter on the next. */
    @Override
    public void onDenied(Intent data) {
        this.activity.storageCancelled = false;
        if (this.activity.dialogShowCount == 0 && !this.activity.isFinishing()) {
            activity.dialogShowCount++;
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission2, null, false);
            TextView dialogTitle = view.findViewById(R.id.permission_title);
            TextView dialogText = view.findViewById(R.id.permission_msg);
            TextView dialogOk = view.findViewById(R.id.permission_allow);
            View dialogClose = view.findViewById(R.id.permission_deny);
            dialogTitle.setText(R.string.permission_request_storage_title);
            dialogText.setText(R.string.permission_request_storage_save_msg);
            // A one-element array lets the allow button's lambda set a flag that the dismiss
            // listener holds; it is true only after allow was tapped.
            boolean[] clicked = new boolean[]{false};
            final CustomDialog customDialog = new CustomDialog.Builder(activity)
                    .setView(view)
                    .setCloseIconShow(false).setDismissListener(new EditResultShowPicDismissListener(clicked, this.activity)).create();
            // The dialog is dismissed first, then the app-details settings screen for this package
            // opens so storage can be granted there.
            dialogOk.setOnClickListener(v -> {
                clicked[0] = true;
                customDialog.dismiss();
                activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            });
            dialogClose.setOnClickListener(v -> customDialog.dismiss());
            customDialog.show();
        } else if (this.activity.dialogShowCount >= 1) {
            this.activity.dialogShowCount = 0;
        }
        // Logged on every refusal, both when the dialog is shown and when only the counter is
        // reset.
        Analytics.getInstance().logEvent("permission_storage_cancel");
    }

    @Override
    public void onGranted() {
        Analytics.getInstance().logEvent("permission_storage_allow");
        // After logging, a fresh grant takes the same path as an earlier one.
        onAlreadyGranted();
    }

    @Override
    public void onAlreadyGranted() {
        String title = App.Companion.getInstance().getString(R.string.share_create);
        // When nothing was decoded, a grant does nothing.
        if (this.activity.bitmap != null) {
            // An empty share becomes null, so no particular app is targeted.
            QrFileHelper.shareBitmap(this.activity.bitmap, TextUtils.isEmpty(this.share) ? null : this.share, title);
        }
    }
}
