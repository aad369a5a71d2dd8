/*
 * Handles clicks on calendar dialog controls by action code: 0 closes the host's calendarDialog if
 * one is open, 1 opens the date picker with the flag true, and any other code opens it with the
 * flag false.
 */
package app.barcode.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class CalendarClickListener implements View.OnClickListener {
    public final int action;
    public final CalendarEvent host;

    public CalendarClickListener(CalendarEvent host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CalendarEvent obj = this.host;
                MaterialDialog dialog = obj.calendarDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;

            case 1:
                CalendarEvent.showDatePicker(this.host, view.getContext(), true);
                return;
            default:
                CalendarEvent.showDatePicker(this.host, view.getContext(), false);
                return;
        }

    }
}
