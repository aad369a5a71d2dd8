/*
 * Handles clicks on a CameraPermissionDialog's buttons: button type 0 calls the dialog listener's
 * onConfirm, and any other type calls onCancel. The dialog is dismissed after the callback in both
 * cases.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.view.View;

public final class DialogButtonClickListener
implements View.OnClickListener {
    public final int buttonType;
    public final CameraPermissionDialog dialog;

    public DialogButtonClickListener(CameraPermissionDialog cameraPermissionDialog, int buttonType) {
        this.buttonType = buttonType;
        this.dialog = cameraPermissionDialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is called without a null check, so the dialog's listener must be set before
        // either button can be clicked.
        switch (this.buttonType) {
            default: {
                CameraPermissionDialog permissionDialog = this.dialog;
                permissionDialog.listener.onCancel();
                permissionDialog.dismiss();
                return;
            }
            case 0: 
        }
        CameraPermissionDialog permissionDialog = this.dialog;
        permissionDialog.listener.onConfirm();
        permissionDialog.dismiss();
    }
}
