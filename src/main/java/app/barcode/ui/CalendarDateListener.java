/*
 * Copies the day picked in a CalendarView into the host CalendarEvent, writing the start fields
 * when isStart is true and the end fields otherwise.
 */
package app.barcode.ui;

import android.widget.CalendarView;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final CalendarEvent host;
    public final Boolean isStart;

    public CalendarDateListener(CalendarEvent host, Boolean isStart) {
        this.host = host;
        this.isStart = isStart;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        boolean booleanValue = this.isStart;
        CalendarEvent obj = this.host;
        if (booleanValue) {
            obj.startYear = year;
            // CalendarView months are zero-based, so March arrives as 2 and is stored as 3.
            obj.startMonth = month + 1;
            obj.startDay = day;
            return;
        }
        obj.endYear = year;
        obj.endMonth = month + 1;
        obj.endDay = day;
    }
}
