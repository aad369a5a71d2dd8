/*
 * Holds one calendar-event form and turns it into an iCalendar VEVENT text block. The three text
 * fields and the ten start and end date-time numbers are filled from outside. showDatePicker opens
 * the date dialog, whose OK leads to a time dialog. Confirming the time calls refreshLabels and
 * updateIcsDates, which write the on-screen labels and the DTSTART and DTEND lines that getContent
 * later splices in. Months are kept 1-based, and toMillis turns the parts into an instant in the
 * default time zone.
 */
package app.barcode.ui

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import java.util.Calendar
import java.util.Locale

class CalendarEvent : QrInputForm() {
    @JvmField var allDay: Boolean = false
    @JvmField var calendarDialog: MaterialDialog? = null
    /**
     * Full DTEND property line, CRLF included, written only by updateIcsDates.
     */
    @JvmField var dtEnd: String? = null
    @JvmField var dtStart: String? = null
    @JvmField var description: String? = null
    /**
     * End date-time parts; endMonth runs 1 to 12 and is shifted to Calendar's 0-based month in
     * toMillis.
     */
    @JvmField var endDay: Int = 0
    @JvmField var endHour: Int = 0
    @JvmField var endMinute: Int = 0
    @JvmField var endMonth: Int = 0
    @JvmField var endText: TextView? = null
    @JvmField var endYear: Int = 0
    @JvmField var formView: View? = null
    @JvmField var location: String? = null
    @JvmField var nameInput: EditText? = null
    @JvmField var noteInput: EditText? = null
    @JvmField var reminderText: TextView? = null
    @JvmField var startDay: Int = 0
    @JvmField var startHour: Int = 0
    @JvmField var startMinute: Int = 0
    @JvmField var startMonth: Int = 0
    @JvmField var startText: TextView? = null
    @JvmField var startYear: Int = 0
    @JvmField var summary: String? = null
    @JvmField var timeDialog: MaterialDialog? = null

    /**
     * Rejects any field holding a line break, since each property must fit on one VEVENT line.
     * Checks name, then location, then note, and shows only the first failing field's toast; null
     * fields pass.
     */
    override fun isValid(): Boolean {
        val summary = this.summary
        if (summary == null || !summary.contains("\n")) {
            val location = this.location
            if (location == null || !location.contains("\n")) {
                val description = this.description
                if (description == null || !description.contains("\n")) {
                    return true
                }
                Toast.makeText(App.instance, StringResourceIds.create_calendar_description_contain_n, Toast.LENGTH_SHORT).show()
                return false
            }
            Toast.makeText(App.instance, StringResourceIds.create_calendar_location_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }
        Toast.makeText(App.instance, StringResourceIds.create_calendar_name_contain_n, Toast.LENGTH_SHORT).show()
        return false
    }

    // Enables the next step once a name has been entered
    override fun clearInput() {
        // Does nothing while no callback is attached or the name view is missing.
        val host = this.callback
        if (host != null) {
            val editText = this.nameInput
            if (editText != null) {
                host.setNextEnabled(!TextUtils.isEmpty(editText.text))
            }
        }
    }

    override fun getEntries(): ArrayList<View?> =
        ArrayList<View?>().apply { add(this@CalendarEvent.formView) }

    /**
     * Looks only at the stored strings, not at the EditText views; any one non-empty field counts.
     */
    override fun hasInput(): Boolean =
        (!TextUtils.isEmpty(this.summary) || !TextUtils.isEmpty(this.location)) || !TextUtils.isEmpty(this.description)

    /**
     * SUMMARY is always written. dtStart and dtEnd already end in CRLF and are set only by
     * updateIcsDates, so that must run before this. LOCATION and DESCRIPTION lines appear only
     * when non-empty.
     */
    override fun getContent(): String =
        "BEGIN:VEVENT\r\n" +
            "SUMMARY:" + this.summary + "\r\n" +
            this.dtStart + this.dtEnd +
            (if (!TextUtils.isEmpty(this.location)) "LOCATION:" + this.location + "\r\n" else "") +
            (if (!TextUtils.isEmpty(this.description)) "DESCRIPTION:" + this.description + "\r\n" else "") +
            "END:VEVENT\r\n"

    fun toMillis(start: Boolean): Long {
        val calendar = Calendar.getInstance()
        if (start) {
            val sxYear = this.startYear
            val sMonth = this.startMonth
            calendar.set(sxYear, sMonth - 1, this.startDay, this.startHour, this.startMinute, 0)
        } else {
            val eYear = this.endYear
            val eMonth = this.endMonth
            calendar.set(eYear, eMonth - 1, this.endDay, this.endHour, this.endMinute, 0)
        }
        // Calendar.set leaves the milliseconds from getInstance untouched, so they are cleared;
        // with seconds set to 0, two times in the same minute give equal values.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun refreshLabels() {
        val startText = this.startText
        if (startText != null) {
            // Zero-padded, so year 5, month 3, day 7, 9:04 reads 0005-03-07 09:04.
            startText.text = String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d", this.startYear, this.startMonth, this.startDay, this.startHour, this.startMinute)
        }
        val endText = this.endText
        if (endText != null) {
            endText.text = String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d", this.endYear, this.endMonth, this.endDay, this.endHour, this.endMinute)
        }
    }

    fun updateIcsDates() {
        // Local wall-clock time with no Z or TZID, so the VEVENT times float; 9:04 becomes
        // T090400.
        this.dtStart = "DTSTART:" + DateFormat.format("yyyyMMdd'T'HHmmss", this.toMillis(true)) + "\r\n"
        this.dtEnd = "DTEND:" + DateFormat.format("yyyyMMdd'T'HHmmss", this.toMillis(false)) + "\r\n"
    }

    companion object {
        @JvmStatic
        fun showDatePicker(form: CalendarEvent, context: Context, allDay: Boolean) {
            val dialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog_create_calendar, null as ViewGroup?, false)
            val okButton = dialogView.findViewById<TextView>(ViewIds.bt_ok)!!
            val cancelButton = dialogView.findViewById<TextView>(ViewIds.bt_cancel)!!
            val calendarView = dialogView.findViewById<CalendarView>(ViewIds.calendar1)!!

            var dialog: MaterialDialog? = form.calendarDialog
            // A new view is inflated each call but only shown and wired when no date dialog is on
            // screen, so repeated taps never stack dialogs.
            if (dialog == null || !dialog.isShowing) {
                // The dialog is the builder's: a MaterialDialog around the custom view, in a scroll view.
                form.calendarDialog = MaterialDialog(context).customView(view = dialogView, scrollable = true).also { it.show() }
                calendarView.setOnDateChangeListener(CalendarDateListener(form, allDay))
                // Type 0 makes OK check the date and move on to the time dialog.
                okButton.setOnClickListener(DateTimeClickListener(form, allDay, 0))
                cancelButton.setOnClickListener(CalendarClickListener(form, 0))
            }
        }
    }
}
