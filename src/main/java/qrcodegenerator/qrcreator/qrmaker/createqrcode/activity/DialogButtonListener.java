package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

/**
 * A dialog button that only closes its dialog (kind 4: "don't quit" on the create screen's exit
 * guide, kind 6: its close icon).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final CustomDialog dialog;
    public final int kind;

    public DialogButtonListener(CustomDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind behaves alike here: a click just dismisses the dialog this listener was built
        // with.
        dialog.dismiss();
    }
}
