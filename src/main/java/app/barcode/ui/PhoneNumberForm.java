/*
 * Collects a phone number for a QR code and formats it according to the countryCode string. When a
 * CountryCodePicker is attached, the number comes from the picker with its plus-prefixed country
 * code. Otherwise the raw number field is returned unchanged, whatever the code.
 */
package app.barcode.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

public final class PhoneNumberForm extends QrInputForm {
    public boolean analyticsSent;
    public CountryCodePicker countryPicker;
    public View contentView;
    public String countryCode;
    public EditText numberInput;
    public String number;

    /**
     * Enables next only when the number input has text.
     */
    @Override // forms.BaseForm
    public final void clearInput() {
        FormCallback formCallback = this.callback;
        if (formCallback != null) {
            EditText editText = this.numberInput;
            if (editText != null) {
                formCallback.setNextEnabled(!TextUtils.isEmpty(editText.getText()));
            }
        }
    }

    @Override // forms.BaseForm
    public final String getContent() {
        String type = this.countryCode;
        CountryCodePicker countryCodePicker = this.countryPicker;
        switch (type) {
            case "Line":
                if (countryCodePicker != null) {
                    return countryCodePicker.getFullNumberWithPlus();
                }
                return this.number;
            case "Whatsapp":
                if (countryCodePicker != null) {
                    return "whatsapp://send?phone=" + countryCodePicker.getFullNumberWithPlus();
                }
                return this.number;
            case "Viber":
                if (countryCodePicker != null) {
                    return "viber://add?number=" + countryCodePicker.getFullNumberWithPlus();
                }
                return this.number;
            default:
                if (countryCodePicker != null) {
                    return countryCodePicker.getFullNumberWithPlus();
                }
                return this.number;
        }
    }

    @Override // forms.BaseForm
    public final ArrayList getEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.contentView);
        return arrayList;
    }

    @Override // forms.BaseForm
    public final boolean hasInput() {
        // Both hasInput and isValid only require a non-empty number; no digit check is made.
        return !TextUtils.isEmpty(this.number);
    }

    @Override // forms.BaseForm
    public final boolean isValid() {
        return !TextUtils.isEmpty(this.number);
    }
}
