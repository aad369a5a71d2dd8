/*
 * Drives the second half of setting an event's times: the date dialog's OK and the time dialog's
 * OK both land here, told apart by mEventType. Type 0 checks the dates, opens the time dialog
 * wired to a type 1 listener, and closes the date dialog. Type 1 checks full timestamps and may
 * move an all-day event's end. It then refreshes the form's labels and ICS lines before closing
 * the time dialog. Both dialogs are stored on the CalendarEvent so later clicks can find and
 * dismiss them.
 */
package app.barcode.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.util.Calendar

/**
 * Click handler for the calendar dialogs.
 * Event type 0 confirms the date and opens the time picker; any other type confirms the time.
 */
class DateTimeClickListener(
    val mListener: CalendarEvent,
    val mIsAllDay: Boolean,
    val mEventType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val allDay = this.mIsAllDay
        val calendarEvent = this.mListener
        when (this.mEventType) {
            0 -> {
                // Compares year, then month, then day only, so an end on the same day as the start
                // passes here even if its time is earlier; all-day skips this. Start 3/10 with end
                // 3/9 of one year fails, and the date dialog stays open.
                if (!allDay && (calendarEvent.endYear < calendarEvent.startYear || ((calendarEvent.endYear == calendarEvent.startYear && calendarEvent.endMonth < calendarEvent.startMonth) || (calendarEvent.endYear == calendarEvent.startYear && calendarEvent.endMonth == calendarEvent.startMonth && calendarEvent.endDay < calendarEvent.startDay)))) {
                    Toast.makeText(v.context, StringResourceIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                    return
                }
                val context: Context = v.context
                val dialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog_create_day_time, null as ViewGroup?, false)
                val timePicker = dialogView.findViewById<TimePicker>(ViewIds.time_pick1)!!
                val cancelButton = dialogView.findViewById<TextView>(ViewIds.bt_cancel1)!!
                val okButton = dialogView.findViewById<TextView>(ViewIds.bt_ok1)!!
                val timeDialog: MaterialDialog? = calendarEvent.timeDialog
                // If a time dialog is already showing, no second one opens, but the date dialog
                // below is still dismissed.
                if (timeDialog == null || !timeDialog.isShowing) {
                    // 24-hour mode keeps picker hours in the 0 to 23 range the hour fields use.
                    timePicker.setIs24HourView(true)
                    // The dialog is the builder's: a MaterialDialog around the custom view, in a scroll view.
                    calendarEvent.timeDialog = MaterialDialog(context).customView(view = dialogView, scrollable = true).also { it.show() }
                    timePicker.setOnTimeChangedListener(TimeChangeListener(calendarEvent, allDay))
                    okButton.setOnClickListener(DateTimeClickListener(calendarEvent, allDay, 1))
                    cancelButton.setOnClickListener {
                        // Cancel closes the time dialog and goes back to the date picker.
                        calendarEvent.timeDialog?.dismiss()
                        CalendarEvent.showDatePicker(calendarEvent, context, allDay)
                    }
                }
                val calendarDialog: MaterialDialog? = calendarEvent.calendarDialog
                if (calendarDialog != null) {
                    calendarDialog.dismiss()
                }
                return
            }
            else -> {
                // Equal start and end pass. For all-day events the check always passes; an end
                // before the start is moved instead. For example, a start of 23:55 with an end of
                // 23:00 becomes an end of 00:05 the next day, with Calendar rolling day, month and
                // year.
                if (allDay || calendarEvent.toMillis(false) >= calendarEvent.toMillis(true)) {
                    if (allDay) {
                        val millis = calendarEvent.toMillis(true)
                        if (calendarEvent.toMillis(false) < millis) {
                            // Move the end ten minutes past the start
                            val calendar = Calendar.getInstance()
                            calendar.setTimeInMillis(millis + 600000L)
                            // Calendar field 1 is YEAR, 2 the 0-based MONTH (hence +1), 5
                            // DAY_OF_MONTH, 11 HOUR_OF_DAY and 12 MINUTE.
                            calendarEvent.endYear = calendar.get(1)
                            calendarEvent.endMonth = calendar.get(2) + 1
                            calendarEvent.endDay = calendar.get(5)
                            calendarEvent.endHour = calendar.get(11)
                            calendarEvent.endMinute = calendar.get(12)
                        }
                    }
                    // Must follow the adjustment so the labels and DTSTART/DTEND show the moved
                    // end.
                    calendarEvent.refreshLabels()
                    calendarEvent.updateIcsDates()
                    val timeDialog: MaterialDialog? = calendarEvent.timeDialog
                    if (timeDialog != null) {
                        timeDialog.dismiss()
                    }
                } else {
                    // The time dialog stays open for another choice.
                    Toast.makeText(v.context, StringResourceIds.create_calendar_data_error, Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }
}
