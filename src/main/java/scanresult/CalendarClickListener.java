/*
 * Handles a click on a calendar scan result in one of three ways, chosen by the mode fixed at
 * construction. Mode 0 shares the owner's display text, 1 copies it to the clipboard, and any
 * other value builds a calendar insert intent from the owner's parsed result. The owner supplies
 * the display text, the activity that starts intents, the parsed result and a fallback launcher.
 */
package scanresult;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.result.CalendarParsedResult;

import common.ClipboardUtil;

public final class CalendarClickListener implements View.OnClickListener {

  /**
   * Every value other than 0 and 1 falls through to the calendar action.
   */
  public final int mode;
  public final CalendarResultHandler owner;

  public CalendarClickListener(CalendarResultHandler owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {

    switch (mode) {

      case 0: // share the event summary
        CalendarResultHandler cal = (CalendarResultHandler) owner;
        ResultHandler.onShareClicked();
        ResultHandler.shareText(cal.getDisplayText().toString(), cal.activity);
        break;

      case 1: // copy the event summary to the clipboard
        CalendarResultHandler ca = (CalendarResultHandler) owner;
        ResultHandler.onCopyClicked();
        String eventsum = ca.getDisplayText().toString();
        // Takes the context from the clicked view rather than from the owner's activity.
        ClipboardUtil.copyToClipboard(v.getContext(), eventsum);
        break;


      default:
        /** Opens the add calendar event screen, falling back to the edit action */
        CalendarParsedResult calendarResult = (CalendarParsedResult) owner.result;
        String description = calendarResult.getDescription();
        String organizer = calendarResult.getOrganizer();
        // Joins the two with a newline only when both are present. For example, "Lunch" and "Host"
        // give "Lunch\nHost". If one is null the other is used alone, and if both are null the
        // result is null.
        String fullDescription = organizer == null ? description : description == null ? organizer :
                (description + '\n' + organizer);
        String summary = calendarResult.getSummary();
        long start = calendarResult.getStartTimestamp();
        boolean allDay = calendarResult.isStartAllDay();
        // A negative end means none was given. With start 1000 on an all-day event the end becomes
        // 86401000; otherwise it equals start.
        long end = calendarResult.getEndTimestamp();
        String location = calendarResult.getLocation();
        String[] attendees = calendarResult.getAttendees();

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", start);
        if (allDay) {
          intent.putExtra("allDay", true);
        }
        // Without an end time, an all-day event lasts one day
        intent.putExtra("endTime", end < 0L ? (allDay ? start + 86400000L : start) : end);
        intent.putExtra("title", summary);
        intent.putExtra("eventLocation", location);
        intent.putExtra("description", fullDescription);
        if (attendees != null) {
          intent.putExtra("android.intent.extra.EMAIL", attendees);
        }
        try {
          intent.addFlags(524288);
          owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
          // When no app accepts the insert, the same intent is retried with the edit action
          // through the owner, keeping all its extras.
          intent.setAction(Intent.ACTION_EDIT);
          owner.launchIntent(intent);
        }
        break;
    }
  }
}
