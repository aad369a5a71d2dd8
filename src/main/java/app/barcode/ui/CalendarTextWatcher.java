/*
 * Copies what the user types into a CalendarEvent form, choosing the target field by the type code
 * given at construction: 0 writes summary, 1 writes location, and any other code writes
 * description. Every change first logs the create_data_input event, plus create_data_input_default
 * when QrCodeUtils.createEntryType is 0, but only while the form's allDay flag is false; setting
 * the flag makes later edits skip that logging. Only the summary path calls the form's clearInput,
 * and only the description path drives the reminderText length counter.
 */
package app.barcode.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import analytics.Analytics;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.ColorRes;

/**
 * One instance is attached per input, but all of them share the same form, so the allDay flag set
 * by any one watcher stops the logging for the others.
 */
public final class CalendarTextWatcher implements TextWatcher {
    public final int type;
    public final CalendarEvent form;

    public CalendarTextWatcher(CalendarEvent form, int type) {
        this.type = type;
        this.form = form;
    }

    /**
     * Does nothing beyond reading type; all of the work happens in afterTextChanged.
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
        CalendarEvent calendarEvent = this.form;
        switch (type) {
            case 0:
                if (!calendarEvent.allDay) {
                    calendarEvent.allDay = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Calendar");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Calendar");
                    }
                }
                // A null Editable leaves the form unchanged, although the logging above has
                // already run.
                if (editable != null) {
                    calendarEvent.summary = editable.toString();
                    calendarEvent.clearInput();
                    return;
                }
                return;
            case 1:
                if (!calendarEvent.allDay) {
                    calendarEvent.allDay = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Calendar");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Calendar");
                    }
                }
                if (editable != null) {
                    calendarEvent.location = editable.toString();
                    return;
                }
                return;
            default:
                if (!calendarEvent.allDay) {
                    calendarEvent.allDay = true;
                    Analytics.getInstance().logEventWithParam("create_data_input", "key", "Calendar");
                    if (QrCodeUtils.createEntryType == 0) {
                        Analytics.getInstance().logEventWithParam("create_data_input_default", "key", "Calendar");
                    }
                }
                if (editable != null) {
                    calendarEvent.description = editable.toString();
                    TextView textView = calendarEvent.reminderText;
                    if (textView == null || calendarEvent.noteInput == null) {
                        return;
                    }
                    // Shows the typed length against the fixed limit of 150, so 152 characters
                    // gives "152/150"; the counter is only updated when both reminderText and
                    // noteInput exist.
                    textView.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(editable.length()), 150));
                    // Over the limit the counter becomes visible in red; at 150 or fewer it is
                    // hidden but keeps its space (INVISIBLE rather than GONE), in the
                    // theme_text_third_black color.
                    if (editable.length() > 150) {
                        calendarEvent.reminderText.setVisibility(View.VISIBLE);
                        calendarEvent.reminderText.setTextColor(ContextCompat.getColor(App.instance, ColorRes.text_prompt_red));
                        return;
                    } else {
                        calendarEvent.reminderText.setVisibility(View.INVISIBLE);
                        calendarEvent.reminderText.setTextColor(ContextCompat.getColor(App.instance, ColorRes.theme_text_third_black));
                        return;
                    }
                }
                return;
        }
    }
}
