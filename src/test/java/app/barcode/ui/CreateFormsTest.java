/*
 * Drives the create screen as opened from the welcome guide. open builds the activity and returns
 * its create fragment, pick taps a grid cell and returns the form the fragment keeps for that
 * type, type writes into a field of the fragment's keyboard layout, and nextEnabled reads the
 * toolbar's right button. Each test then checks validity, the Next state and the exact text
 * getContent builds.
 */
package app.barcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;

/** The create screen from the welcome guide: pick a type in the grid, type, read the content. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFormsTest {

    /**
     * The from extra set to wel is the welcome-guide entry; text, when given, is passed as shared
     * text to prefill a form.
     */
    private static CreateFragmentNew open(String sharedText) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateActivity.class).putExtra("from", "wel");
        if (sharedText != null) {
            intent.putExtra("text", sharedText);
        }
        // setup runs the activity through create, start and resume, and idling the main looper
        // then runs work posted during startup, so createFragment and its views can be read.
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.createFragment;
    }

    /** Taps the type's grid cell and returns its form. */
    private static QrInputForm pick(CreateFragmentNew fragment, String type) {
        // Every cell is scanned; if none has the type, nothing is clicked and the currentType
        // assert fails. The form returned is the one mInputHolder keeps under the same key.
        for (GridItemLayout item : fragment.typeLayouts) {
            if (type.equals(item.getType())) {
                item.performClick();
            }
        }
        assertEquals(type, fragment.currentType);
        return fragment.mInputHolder.get(type);
    }

    /**
     * The id is looked up inside keyboardLayout, so it must belong to the form shown now; the
     * asserts after each call show that setText alone updates the Next button.
     */
    private static void type(CreateFragmentNew fragment, int id, String text) {
        ((EditText) fragment.keyboardLayout.findViewById(id)).setText(text);
    }

    private static boolean nextEnabled(CreateFragmentNew fragment) {
        return fragment.toolbarView.rightButton.isEnabled();
    }

    @Test
    public void urlGetsASchemeAndEmptyKeepsNextOff() throws Exception {
        CreateFragmentNew fragment = open(null);
        ScreenRecorder.record(fragment.requireActivity(), "create_text");
        QrInputForm form = pick(fragment, "Url");
        assertFalse(nextEnabled(fragment));
        assertFalse(form.isValid());
        type(fragment, ViewIds.et1, "example.com/a b");
        assertTrue(nextEnabled(fragment));
        assertTrue(form.isValid());
        assertEquals("http://example.com/ab", form.getContent());
        type(fragment, ViewIds.et1, "example");
        assertFalse(form.isValid());
    }

    @Test
    public void wifiNeedsTheSsidAndEscapesIt() throws Exception {
        CreateFragmentNew fragment = open(null);
        QrInputForm form = pick(fragment, "Wifi");
        // A password without an SSID keeps Next off. With the SSID set, the content uses T:WPA,
        // and the password's semicolon is escaped with a backslash because semicolons separate the
        // WIFI fields.
        type(fragment, ViewIds.et2, "pa;ss");
        assertFalse(nextEnabled(fragment));
        type(fragment, ViewIds.et1, "Home");
        assertTrue(nextEnabled(fragment));
        assertEquals("WIFI:S:Home;T:WPA;P:pa\\;ss;;", form.getContent());
        ScreenRecorder.record(fragment.requireActivity(), "create_wifi");
    }

    @Test
    public void contactGivesAVCardAndEmailAndTextFormsCheckTheirInput() {
        CreateFragmentNew fragment = open(null);
        QrInputForm contact = pick(fragment, "Contact");
        // The name alone keeps Next off and the phone turns it on; the comma in the name becomes
        // backslash-comma in the vCard N line.
        type(fragment, ViewIds.et1, "Ann, Lee");
        assertFalse(nextEnabled(fragment));
        type(fragment, ViewIds.et2, "+15550100");
        assertTrue(nextEnabled(fragment));
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Ann\\, Lee\nTEL:+15550100\nEND:VCARD", contact.getContent());
        QrInputForm email = pick(fragment, "Email");
        assertFalse(nextEnabled(fragment));
        // An address without a dotted domain is refused. The body is percent-encoded (space,
        // ampersand and question mark become %20, %26 and %3F), and the empty subject is still
        // written.
        type(fragment, ViewIds.et1, "ann@example");
        assertFalse(email.isValid());
        type(fragment, ViewIds.et1, "ann@example.com");
        type(fragment, ViewIds.et2, "Hi");
        assertEquals("mailto:ann@example.com?subject=&body=Hi", email.getContent());
        type(fragment, ViewIds.et2, "Tea & cake?");
        assertEquals("mailto:ann@example.com?subject=&body=Tea%20%26%20cake%3F", email.getContent());
        QrInputForm twitter = pick(fragment, "Twitter");
        // A handle with a space is refused; letters, digits and an underscore go into the
        // screen_name query as typed.
        type(fragment, ViewIds.input_edt, "no spaces");
        assertFalse(twitter.isValid());
        type(fragment, ViewIds.input_edt, "jack_1");
        assertEquals("twitter://user?screen_name=jack_1", twitter.getContent());
        // Each type keeps its own form: the contact is still there.
        assertTrue(fragment.mInputHolder.get("Contact").hasInput());
    }

    @Test
    public void phoneAndCalendarForms() {
        CreateFragmentNew fragment = open(null);
        QrInputForm whatsapp = pick(fragment, "Whatsapp");
        assertFalse(whatsapp.isValid());
        // The ten-digit number gets +1 in front of it in the send link.
        type(fragment, ViewIds.et1, "2025550100");
        assertEquals("whatsapp://send?phone=+12025550100", whatsapp.getContent());
        QrInputForm calendar = pick(fragment, "Calendar");
        type(fragment, ViewIds.calendar_title_edt, "Meet");
        assertTrue(nextEnabled(fragment));
        // The start label begins with a dashed date. Its first ten characters without the dashes
        // give the DTSTART day, and every line ends in CRLF.
        String start = ((TextView) fragment.keyboardLayout.findViewById(ViewIds.calendar_start_tv)).getText().toString();
        String day = start.substring(0, 10).replace("-", "");
        assertTrue(calendar.getContent(), calendar.getContent().matches(
                "BEGIN:VEVENT\r\nSUMMARY:Meet\r\nDTSTART:" + day + "T\\d{6}\r\nDTEND:\\d{8}T\\d{6}\r\nEND:VEVENT\r\n"));
        // The end picker: a date, then a time, before the start is refused.
        CalendarEvent event = (CalendarEvent) calendar;
        fragment.keyboardLayout.findViewById(ViewIds.calendar_end_layout).performClick();
        event.endYear = event.startYear - 1;
        event.calendarDialog.findViewById(ViewIds.bt_ok).performClick();
        // An end year before the start is refused with a toast, and timeDialog is never created. A
        // later year opens the time dialog, and only its OK commits the new DTEND.
        assertEquals("The end must not be before the start.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, event.timeDialog);
        event.endYear = event.startYear + 1;
        event.calendarDialog.findViewById(ViewIds.bt_ok).performClick();
        event.timeDialog.findViewById(ViewIds.bt_ok1).performClick();
        assertTrue(calendar.getContent(), calendar.getContent().contains("DTEND:" + (event.startYear + 1)));
    }

    @Test
    public void sharedTextFillsTheTextForm() {
        CreateFragmentNew fragment = open("hello there");
        // Shared text selects the Text type without a tap and fills its form.
        assertEquals("Text", fragment.currentType);
        assertEquals("hello there", fragment.mInputHolder.get("Text").getContent());
        assertTrue(fragment.isInputRemainState());
    }
}
