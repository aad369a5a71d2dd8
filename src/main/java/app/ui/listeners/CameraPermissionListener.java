/*
 * Handles the two buttons of ScanFragment's camera permission dialog and logs an analytics event
 * for each. Cancel closes the dialog if it is still showing, then calls the fragment's
 * open-settings flow. Confirm opens the camera at once if the permission was granted when this
 * listener was built. Otherwise it starts a settings screen for this package and sets the
 * fragment's goToSetting flag.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.ScanFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CameraPermissionDialog;

public final class CameraPermissionListener implements CameraPermissionDialog.OnDialogButtonClickListener {
    public final FragmentActivity activity;
    /**
     * Permission state captured at construction. onConfirm does not check it again, so a grant
     * made after the listener was built is not seen.
     */
    public final boolean cameraGranted;
    public final ScanFragment scanFragment;

    public CameraPermissionListener(ScanFragment scanFragment, boolean cameraGranted, FragmentActivity fragmentActivity) {
        this.scanFragment = scanFragment;
        this.cameraGranted = cameraGranted;
        this.activity = fragmentActivity;
    }

    @Override // qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CameraPermissionDialog.OnDialogButtonClickListener
    public final void onCancel() {
        Analytics.getInstance().logPermissionEvent("scan_permission_camera_app_exit");
        ScanFragment scanFragment = this.scanFragment;
        Dialog dialog = scanFragment.cameraPermissionDialog;
        // Dismisses only a dialog that exists and is still showing. showOpenSetting runs in either
        // case.
        if (dialog != null && dialog.isShowing()) {
            scanFragment.cameraPermissionDialog.dismiss();
        }
        scanFragment.showOpenSetting();
    }

    @Override // qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CameraPermissionDialog.OnDialogButtonClickListener
    public final void onConfirm() {
        FragmentActivity fragmentActivity = this.activity;
        Analytics.getInstance().logPermissionEvent("scan_permission_camera_app_allow");
        boolean granted = this.cameraGranted;
        ScanFragment scanFragment = this.scanFragment;
        // Already granted: the camera opens directly, and goToSetting is left untouched.
        if (granted) {
            scanFragment.getCamera();
            return;
        }
        // Tries a permission-details action first. If startActivity throws, for example
        // ActivityNotFoundException when nothing handles that action, it falls back to the
        // standard application details settings page for this package.
        try {
            Intent intent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");
            intent.putExtra("packagename", fragmentActivity.getPackageName());
            fragmentActivity.startActivity(intent);
        } catch (Exception unused) {
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", fragmentActivity.getPackageName(), null));
            fragmentActivity.startActivity(intent2);
        }
        // Reached only on the not-granted path, after one of the two intents has started. If the
        // fallback startActivity also throws, the flag is not set.
        scanFragment.goToSetting = true;
    }
}
