/*
 * Turns a zxing calendar parse result into the screen content, shareable text and action buttons
 * for a scanned calendar event. getDisplayText and createContentViews read the same seven fields
 * in the same order: summary, start, end, location, organizer, attendees and description. The
 * first joins them into newline-separated plain text, and the second builds one coloured TextView
 * per field. Both format times through formatDate and apply the same all-day end correction, so a
 * change to one should be mirrored in the other. createButtons builds three buttons from the
 * parallel id arrays and routes their clicks to CalendarClickListener by index.
 */
package scanresult;

import android.app.Activity;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.StringResourceIds;
import androidx.core.content.ContextCompat;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;

public final class CalendarResultHandler extends ResultHandler {

  /**
   * Label ids for the share, copy and add buttons. Entry i must line up with buttonIconIds[i] and
   * with the index createButtons hands to CalendarClickListener for that button.
   */
  public static final int[] buttonLabelIds = new int[]{
          StringResourceIds.scan_result_btn_share,
          StringResourceIds.scan_result_btn_copy,
          StringResourceIds.scan_result_btn_add,
  };

  /**
   * Icon ids in the same order as buttonLabelIds. createButtons reads indexes 0 to 2 from both
   * arrays, so each needs at least three entries.
   */
  public static final int[] buttonIconIds = new int[]{
          DrawableIds.ic_btn_share,
          DrawableIds.ic_btn_copy,
          DrawableIds.ic_btn_add_calendar,
  };

  public CalendarResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public int getTypeIcon() {
    return DrawableIds.ic_type_calendar;
  }

  @Override
  public int getTypeLabel() {
    return StringResourceIds.scan_result_calendar;
  }


  /**
   * Formats an epoch-millisecond time as a two-digit day, two-digit month and four-digit year, and
   * adds hours and minutes in 24-hour form unless allDay is set. A negative time yields null.
   * Calendar.getInstance(Locale) keeps the device's default time zone, so the same timestamp can
   * print a different day on devices set to different zones.
   */
  public static String formatDate(long milliseconds, boolean allDay) {
    if (milliseconds < 0) {
      return null;
    }
    Calendar date = Calendar.getInstance(Locale.ENGLISH);
    date.setTimeInMillis(milliseconds);
    if (allDay) {
      return DateFormat.format("dd-MM-yyyy", date).toString();
    } else {
      return DateFormat.format("dd-MM-yyyy HH:mm", date).toString();
    }
  }

  @Override
  public ArrayList createButtons(ScanResultActivity activityInst) {
    // Every size is read as a pixel offset from a dimension resource, so the buttons follow the
    // screen density. All three buttons share these values.
    int buttonWidth = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_70dp);
    int buttonHeight = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_40dp);
    int btnTextSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_btn_text_size);
    int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_8dp);
    int marginPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.size_4dp);

    int colorText = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

    ArrayList<ViewGroup> buttons = new ArrayList<>();

    // Each getButtonView call is given the same buttons list that the method returns, together
    // with the icon and label from the same array position.
    View shareBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
            paddingPixel, marginPixel, colorText
            , buttonIconIds[0], buttonLabelIds[0], buttons);
    View copyBtn = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
            paddingPixel, marginPixel, colorText
            , buttonIconIds[1], buttonLabelIds[1], buttons);
    View btnAdd = ResultHandler.getButtonView(activityInst, buttonWidth, buttonHeight, btnTextSizePixel,
            paddingPixel, marginPixel, colorText
            , buttonIconIds[2], buttonLabelIds[2], buttons);

    // CalendarClickListener switches on this index, so it must match the array position used for
    // the same button's icon and label.
    shareBtn.setOnClickListener(new CalendarClickListener(CalendarResultHandler.this, 0));
    copyBtn.setOnClickListener(new CalendarClickListener(CalendarResultHandler.this, 1));
    btnAdd.setOnClickListener(new CalendarClickListener(CalendarResultHandler.this, 2));

    return buttons;
  }

  @Override
  public String getDisplayText() {
    // Labels come from the application-wide resources because this method takes no activity. The
    // summary line uses the email-subject label string.
    String summaryTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
    String startTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_starts);
    String endTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_ends);
    String locationTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_location);
    String organizerTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_organizer);
    String attendeeTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_attendee);
    String desTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_des);

    CalendarParsedResult calResult = (CalendarParsedResult) result;
    // Each field goes through zxing's ParsedResult.maybeAppend, which skips a null or empty value
    // and starts each later entry on a new line.
    StringBuilder summary = new StringBuilder(100);
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(summaryTitle, calResult.getSummary()), summary);
    long start = calResult.getStartTimestamp();
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(startTitle, formatDate(start, calResult.isStartAllDay())), summary);
    long end = calResult.getEndTimestamp();

    // zxing reports a missing end as a negative timestamp. In that case the end line is left out
    // instead of being sent to formatDate.
    if (end >= 0L) {
      // Show the last day of an all-day event instead of the day after it.
      if (calResult.isEndAllDay() && start != end) {
        // Worked case: an all-day event whose end is 172,800,000 ms (two days) after its start is
        // shown ending 86,400,000 ms after the start, on the day after the start. When start
        // equals end, the subtraction is skipped, so the end never prints a day before the start.
        end -= 24 * 60 * 60 * 1000;
      }
      ParsedResult.maybeAppend(
              ResultHandler.maybeAppendPrefix(endTitle,
                      formatDate(end, calResult.isEndAllDay())), summary);
    }
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(locationTitle, calResult.getLocation()), summary);
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(organizerTitle, calResult.getOrganizer()), summary);
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(attendeeTitle, calResult.getAttendees()), summary);
    ParsedResult.maybeAppend(ResultHandler.maybeAppendPrefix(desTitle, calResult.getDescription()), summary);
    return summary.toString();
  }

  @Override
  public ArrayList createContentViews(ScanResultActivity activityInst) {
    int textSizePixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_size);
    int paddingPixel = activityInst.getResources().getDimensionPixelOffset(DimenRes.result_content_text_padding);

    int textColorTitle = ContextCompat.getColor(activityInst, ColorRes.theme_text_primary_black);
    int textColorContent = ContextCompat.getColor(activityInst, ColorRes.theme_text_secondary_black);

    String summaryTitle = App.instance.getResources().getString(StringResourceIds.scan_result_email_subject);
    String startTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_starts);
    String endTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_ends);
    String locationTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_location);
    String organizerTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_organizer);
    String attendeeTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_attendee);
    String desTitle = App.instance.getResources().getString(StringResourceIds.scan_result_calendar_des);

    CalendarParsedResult calResult = (CalendarParsedResult) result;
    // This ResultHandler.maybeAppend overload builds a SpannableString from a title and a value
    // using the title and content colours. It is not the StringBuilder form used in
    // getDisplayText.
    SpannableString spnsummary = ResultHandler.maybeAppend(summaryTitle, calResult.getSummary(), textColorTitle, textColorContent);

    long start = calResult.getStartTimestamp();

    SpannableString spnstart = ResultHandler.maybeAppend(startTitle, formatDate(start, calResult.isStartAllDay()), textColorTitle, textColorContent);

    long end = calResult.getEndTimestamp();
    // Stays null when the end timestamp is negative, and it is still handed to getTextView along
    // with the other spans.
    SpannableString spnend = null;
    if (end >= 0L) {
      // Show the last day of an all-day event instead of the day after it.
      if (calResult.isEndAllDay() && start != end) {
        // Applies the same one-day correction as getDisplayText, so the screen and the shared text
        // show the same end day.
        end -= 24 * 60 * 60 * 1000;
      }
      spnend = ResultHandler.maybeAppend(endTitle, formatDate(end, calResult.isEndAllDay()), textColorTitle, textColorContent);
    }
    SpannableString spnlocation = ResultHandler.maybeAppend(locationTitle, calResult.getLocation(), textColorTitle, textColorContent);
    SpannableString spnorganizer = ResultHandler.maybeAppend(organizerTitle, calResult.getOrganizer(), textColorTitle, textColorContent);
    SpannableString spnattendees = ResultHandler.maybeAppend(attendeeTitle, calResult.getAttendees(), textColorTitle, textColorContent);
    SpannableString spndes = ResultHandler.maybeAppend(desTitle, calResult.getDescription(), textColorTitle, textColorContent);

    // The seven getTextView calls each receive this list, which is then returned, in the same
    // field order as getDisplayText. Every view gets the title colour as its base text colour.
    ArrayList<TextView> texts = new ArrayList<>();
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnsummary, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnstart, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnend, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnlocation, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnorganizer, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spnattendees, texts);
    ResultHandler.getTextView(activityInst, textSizePixel, paddingPixel, textColorTitle, spndes, texts);
    return texts;
  }


}
