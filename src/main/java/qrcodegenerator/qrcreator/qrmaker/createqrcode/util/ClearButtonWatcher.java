/*
 * Reacts after each edit by toggling the clear view, then, by kind, writing the text into the form
 * object and refreshing that form's counter, checks or paste state. The form is cast to the class
 * its kind names, so kind and form must be passed as a matching pair. Any other kind only toggles
 * the clear view.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Locale;

import analytics.Analytics;
import app.barcode.ui.BarcodeInputController;
import app.barcode.ui.TextContentForm;
import app.barcode.ui.UrlForm;

/**
 * Shows the clear icon while the field holds text and stores the text in its form: kind 1 the
 * barcode input (counter, check, Create enabled only for valid input), kind 2 the text form (with
 * its 0/150 counter), kind 3 the URL form.
 */
public final class ClearButtonWatcher implements TextWatcher {
    public final View clearView;
    public final int kind;
    public final Object form;

    public ClearButtonWatcher(View clearView, int kind, Object form) {
        this.clearView = clearView;
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null Editable counts as empty text.
        String text = editable == null ? "" : editable.toString();
        if (clearView != null) {
            clearView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        switch (kind) {
            case 1: {
                BarcodeInputController holder = (BarcodeInputController) form;
                holder.inputData.editData = text;
                holder.charCountText.setText(text.length() + "/" + holder.maxLength);
                holder.errorHintView.setVisibility(View.GONE);
                boolean valid = false;
                // Empty text skips the checks and stays invalid. Otherwise resolveEncoder runs
                // first, and the input is valid only when all three checks return false.
                if (!text.isEmpty()) {
                    holder.resolveEncoder();
                    valid = !holder.isTooShort() && !holder.validateInput() && !holder.showEncodeError();
                }
                holder.validated = valid;
                // The activity hears the result after every edit, so the Create button follows
                // each keystroke.
                if (holder.activity != null) {
                    holder.activity.checkResults(valid);
                }
                break;
            }
            case 2: {
                TextContentForm textForm = (TextContentForm) form;
                // The input event fires on the first non-empty text and not again while
                // analyticsSent stays set. The default-entry event joins it only when
                // createEntryType is 0.
                if (!textForm.analyticsSent && !text.isEmpty()) {
                    textForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", textForm.type);
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", textForm.type);
                    }
                }
                textForm.value = text;
                if (textForm.hintText != null) {
                    // The limit shown is always 150, and the counter hides again once the field is
                    // emptied.
                    textForm.hintText.setText(String.format(Locale.getDefault(), "%d/%d", text.length(), 150));
                    textForm.hintText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                }
                // Both run after the new value is stored.
                textForm.clearInput();
                textForm.updatePasteContainer();
                break;
            }
            case 3: {
                UrlForm urlForm = (UrlForm) form;
                // hasValue doubles as the once-only flag for the URL input event.
                if (!urlForm.hasValue && !text.isEmpty()) {
                    urlForm.hasValue = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Url");
                }
                urlForm.url = text;
                urlForm.clearInput();
                break;
            }
            default:
                break;
        }
    }
}
