package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

/** Tells why the scanner needs the camera; its buttons go to the listener. */
public class CameraPermissionDialog extends Dialog {

    public interface OnDialogButtonClickListener {
        void onCancel();

        void onConfirm();
    }

    public CameraPermissionDialog(Context context, OnDialogButtonClickListener listener) {
        super(context);
        setContentView(LayoutIds.dialog_permission2);
        ((TextView) findViewById(ViewIds.permission_title)).setText(StringResourceIds.permission_request_camera_title);
        ((TextView) findViewById(ViewIds.permission_msg)).setText(StringResourceIds.permission_request_camera_msg);
        findViewById(ViewIds.permission_allow).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(ViewIds.permission_deny).setOnClickListener(v -> listener.onCancel());
    }
}
