/*
 * Serialises the second built-in template to JSON and opens InputActivity with it, as a home
 * template does. The test then types "hello" and taps the toolbar's right button. It checks that
 * EditActivity starts with the typed text, the same "from" value and the design JSON passed
 * through character for character.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;

/** A home template opens the input screen with its design; Next takes the text and the design to the editor. */
@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    @Test
    public void templateInputNextOpensTheEditorWithTheDesign() {
        // The JSON built here is compared verbatim with the editor's extra, so the input screen
        // must forward the design unchanged.
        String json = new Gson().toJson(TemplateManager.loadTemplateList().get(1));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InputActivity.class)
                .putExtra("code_bean_json", json).putExtra("type", "Text").putExtra("from", "template");
        InputActivity activity = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
        // Idling lets posted setup finish before the input type is read and the field is filled.
        ShadowLooper.idleMainLooper();
        assertEquals("Text", activity.inputType);
        ((EditText) activity.keyboardLayout.findViewById(ViewIds.input_edt)).setText("hello");
        activity.toolbar.rightButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", next.getStringExtra("text"));
        assertEquals("template", next.getStringExtra("from"));
        assertEquals(json, next.getStringExtra("code_bean_json"));
    }
}
