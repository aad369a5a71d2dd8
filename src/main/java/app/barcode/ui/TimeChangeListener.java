/*
 * Copies the picker's hour and minute into the shared CalendarEvent: start fields when isStart is
 * true, end fields otherwise.
 */
package app.barcode.ui;

import android.widget.TimePicker;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final CalendarEvent event;
    public final Boolean isStart;

    public TimeChangeListener(CalendarEvent calendarEvent, Boolean bool) {
        this.event = calendarEvent;
        this.isStart = bool;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // isStart is unboxed here, so a null Boolean throws on the first time change.
        if (this.isStart.booleanValue()) {
            this.event.startHour = hourOfDay;
            this.event.startMinute = minute;
            return;
        }
        this.event.endHour = hourOfDay;
        this.event.endMinute = minute;
    }
}
