/*
 * Walks from the settings screen's FAQ row into FaqActivity, expands the first question and checks
 * that its answer is on screen. It then opens feedback from the toolbar button whose content
 * description contains "home". Typed feedback is checked against Analytics.loggedEvents: blank
 * text logs nothing, and several non-blank edits log "feedback_input" once. Sending logs the text,
 * shows a toast and closes the dialog.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;

/** The FAQ as the settings' FAQ row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaqActivityTest {

    @Test
    public void aQuestionExpandsAndTheToolbarFeedbackIsSent() throws Exception {
        SettingActivity settings = SettingActivityTest.openFromMine();
        settings.findViewById(ViewIds.faq_layout).performClick();
        // The FAQ screen is built from the intent the settings row started, so it gets exactly the
        // extras that row sends.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The expandable list's first child is the first question group; its item_group view takes
        // the click.
        View header = activity.binding.expandableList.getChildAt(0).findViewById(ViewIds.item_group);
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.expandableList.isGroupExpanded(0));
        // Records the screen; the visible-text check below then requires the first answer string
        // to be among the shown texts.
        ScreenRecorder.record(activity, "faq");
        assertTrue(ScreenRecorder.visibleTexts(activity).contains(activity.getString(StringResourceIds.faq_question1_answer1)));

        ArrayList<View> found = new ArrayList<>();
        // Finds views whose content description contains "home", case-insensitively, and taps the
        // first one.
        activity.binding.toolbar.findViewsWithText(found, "home", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText feedback = dialog.findViewById(ViewIds.feedback_edit);
        // Analytics.loggedEvents is shared across tests, so counts are taken relative to this
        // baseline rather than as absolute numbers.
        int inputs = Collections.frequency(Analytics.loggedEvents, "feedback_input");
        // Whitespace-only text must not log "feedback_input".
        feedback.setText("   ");
        assertEquals(inputs, Collections.frequency(Analytics.loggedEvents, "feedback_input"));
        feedback.setText("Add a dark");
        // Two successive non-blank edits must add exactly one "feedback_input" event, not one per
        // edit.
        feedback.setText("Add a dark theme");
        assertEquals(inputs + 1, Collections.frequency(Analytics.loggedEvents, "feedback_input"));
        dialog.findViewById(ViewIds.feedback_send).performClick();
        // The sent event carries the typed text after "|value=".
        assertTrue(Analytics.loggedEvents.contains("setting_page_feedback_msg|value=Add a dark theme"));
        assertEquals(activity.getString(StringResourceIds.toast_feedback_done), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
