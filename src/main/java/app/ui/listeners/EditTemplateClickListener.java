/*
 * Forwards a view click to the edit template fragment's action listener: mode 0 calls onBackClick
 * and every other mode calls onSaveClick. The fragment's actionListener must be set before a click
 * arrives, because it is used without a null check.
 */
package app.ui.listeners;

import android.view.View;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTemplateFragment;

public final class EditTemplateClickListener implements View.OnClickListener {

    public final int mode;
    public final EditTemplateFragment fragment;


    public EditTemplateClickListener(EditTemplateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            fragment.actionListener.onBackClick();
        } else {
            fragment.actionListener.onSaveClick();
        }
    }
}
