/*
 * Stores edits from a two-input form into its primaryText (type 0) or secondaryText (any other
 * type), and calls the form's clearInput after each stored change. The form's hasRequiredInput
 * flag, shared by both watchers, limits the create_data_input logging to edits that find it false.
 * That logging is keyed by the form's contentType, and the default-entry event is added when
 * QrCodeUtils.createEntryType is 0.
 */
package app.barcode.ui;

import android.text.Editable;
import android.text.TextWatcher;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * Two instances can share one form, so the flag set by either watcher suppresses logging for both.
 */
public final class TypedTextWatcher implements TextWatcher {
    public final int type;
    public final TwoEditForm form;

    public TypedTextWatcher(TwoEditForm twoEditForm, int type) {
        this.type = type;
        this.form = twoEditForm;
    }

    /**
     * Does nothing beyond reading type; only afterTextChanged acts.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int type = this.type;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int type = this.type;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TwoEditForm twoEditForm = this.form;
        switch (type) {
            case 0:
                if (!twoEditForm.hasRequiredInput) {
                    twoEditForm.hasRequiredInput = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", twoEditForm.contentType);
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", twoEditForm.contentType);
                    }
                }
                // A null Editable leaves the text and the next-button state unchanged, though the
                // logging above has already run.
                if (editable != null) {
                    twoEditForm.primaryText = editable.toString();
                    twoEditForm.clearInput();
                    return;
                }
                return;
            // Every type code other than 0 writes the second input.
            default:
                if (!twoEditForm.hasRequiredInput) {
                    twoEditForm.hasRequiredInput = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", twoEditForm.contentType);
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", twoEditForm.contentType);
                    }
                }
                if (editable != null) {
                    twoEditForm.secondaryText = editable.toString();
                    twoEditForm.clearInput();
                    return;
                }
                return;
        }
    }
}
