/*
 * Routes each edit in the contact form to the matching ContactForm field, selected by the type
 * code fixed at construction: 0 note, 1 name, 2 phone, 3 email, 4 organization, 5 title, 6
 * address, and any other code url. All watchers share one form, whose analyticsSent flag limits
 * the create_data_input logging to edits that find it false, across all fields. Name and phone
 * edits call clearInput so the host's next button follows those two inputs, and the note edit also
 * refreshes the length counter.
 */
package app.barcode.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import analytics.Analytics;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.ColorRes;

/**
 * Watchers differ only in type; all of them write into the same ContactForm.
 */
public final class ContactTextWatcher implements TextWatcher {
    public final int type;
    public final ContactForm form;

    public ContactTextWatcher(ContactForm contactForm, int type) {
        this.type = type;
        this.form = contactForm;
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
        // Visibility value for the name clear icon: 0 is View.VISIBLE, replaced by 8 (View.GONE)
        // when the name is empty.
        int i = 0;
        ContactForm contactForm = this.form;
        switch (type) {
            case 0:
                // The first logged edit in any field flips analyticsSent and logs
                // create_data_input, adding the default-entry event only when
                // QrCodeUtils.createEntryType is 0. Each case repeats this block, so logging
                // always comes before the text is stored.
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                // A null Editable skips the store and the counter update, though the logging above
                // has already run.
                if (editable != null) {
                    contactForm.note = editable.toString();
                    TextView textView = contactForm.counterText;
                    if (textView == null || contactForm.noteInput == null) {
                        return;
                    }
                    // Shows the length against the limit of 150, so 160 characters gives
                    // "160/150"; skipped if counterText or noteInput is absent.
                    textView.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(editable.length()), 150));
                    // Above 150 the counter appears in red; at or below 150 it is hidden but keeps
                    // its space (INVISIBLE, not GONE).
                    if (editable.length() > 150) {
                        contactForm.counterText.setVisibility(View.VISIBLE);
                        contactForm.counterText.setTextColor(ContextCompat.getColor(App.instance, ColorRes.text_prompt_red));
                        return;
                    } else {
                        contactForm.counterText.setVisibility(View.INVISIBLE);
                        contactForm.counterText.setTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_third_black));
                        return;
                    }
                }
                return;
            case 1:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    contactForm.name = editable.toString();
                    ImageView imageView = contactForm.clearIcon;
                    if (imageView != null) {
                        // An empty name hides the clear icon with GONE, and any character shows
                        // it.
                        if (editable.length() <= 0) {
                            i = 8;
                        }
                        imageView.setVisibility(i);
                    }
                    // The name is one of the two inputs clearInput checks, so the next button is
                    // recomputed after every name change.
                    contactForm.clearInput();
                    return;
                }
                return;
            case 2:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    contactForm.phone = editable.toString();
                    // Phone is the other input clearInput checks, so it recomputes the next button
                    // too.
                    contactForm.clearInput();
                    return;
                }
                return;
            case 3:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    // From here on, edits only update the stored value and never touch the next
                    // button; of these fields, only email is checked later by ContactForm.isValid.
                    contactForm.email = editable.toString();
                    return;
                }
                return;
            case 4:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    contactForm.organization = editable.toString();
                    return;
                }
                return;
            case 5:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    contactForm.title = editable.toString();
                    return;
                }
                return;
            case 6:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    contactForm.address = editable.toString();
                    return;
                }
                return;
            default:
                if (!contactForm.analyticsSent) {
                    contactForm.analyticsSent = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Contact");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Contact");
                    }
                }
                if (editable != null) {
                    // Any type code outside 0 to 6 lands here and writes url.
                    contactForm.url = editable.toString();
                    return;
                }
                return;
        }
    }
}
