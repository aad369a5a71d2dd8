/*
 * Sets its content from a fixed layout, fills the title and message from the camera string
 * resources, and gives the allow and deny buttons each a DialogButtonClickListener for this
 * dialog, tagged 0 and 1.
 */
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

    /**
     * Assigned before the buttons are wired, so it is already set by the time any click arrives.
     */
    public final OnDialogButtonClickListener listener;

    public CameraPermissionDialog(Context context, OnDialogButtonClickListener listener) {
        super(context);
        this.listener = listener;
        // The content view must be set before the findViewById calls below, or they find no views.
        setContentView(LayoutIds.dialog_permission2);
        ((TextView) findViewById(ViewIds.permission_title)).setText(StringResourceIds.permission_request_camera_title);
        ((TextView) findViewById(ViewIds.permission_msg)).setText(StringResourceIds.permission_request_camera_msg);
        findViewById(ViewIds.permission_allow).setOnClickListener(new DialogButtonClickListener(this, 0));
        findViewById(ViewIds.permission_deny).setOnClickListener(new DialogButtonClickListener(this, 1));
    }
}
