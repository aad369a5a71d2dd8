package app.barcode.ui;

import android.text.Editable;
import android.text.TextWatcher;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * Stores the typed number in a PhoneNumberForm and refreshes Next (the phone role, kind 6, of the
 * minifier-merged watcher com.google.android.material.search.l_2).
 */
public final class PhoneTextWatcher implements TextWatcher {
    public final PhoneNumberForm form;

    public PhoneTextWatcher(PhoneNumberForm form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The input events are logged only for the first change.
        if (!form.analyticsSent) {
            // The flag is set before logging, so later edits to the same form never log again.
            form.analyticsSent = true;
            Analytics.getInstance().logEventWithParam("create_data_input", "key", form.countryCode);
            // Entry type 0 adds a second, default-entry event with the same country code.
            if (QrCodeUtils.createEntryType == 0) {
                Analytics.getInstance().logEventWithParam("create_data_input_default", "key", form.countryCode);
            }
        }
        // A null editable leaves the form content unchanged.
        if (s != null) {
            form.number = s.toString();
            // clearInput runs only after the new number is stored in the form.
            form.clearInput();
        }
    }
}
