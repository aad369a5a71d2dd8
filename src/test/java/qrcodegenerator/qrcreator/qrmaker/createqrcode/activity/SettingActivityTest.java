/*
 * Drives the settings screen in Robolectric along the route a user takes from home, then checks
 * where each control's choice ends up. Error level and image format go to the user prefs, as do
 * the copy and beep switches. The language goes to the language manager and restarts home, the
 * share button opens a chooser, and a low rating hands over to a feedback dialog. openFromMine is
 * the shared entry point, and SubsListTest reuses it. Every helper idles the main looper after a
 * click so that posted work is done before any assertion. The language pick and the JVM default
 * locale are put back after each test.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager;

/** The settings screen as Mine's Settings row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {
    /**
     * Captured when the test instance is built, before any test can change the JVM default, so
     * defaultLanguage can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void defaultLanguage() {
        // The language manager outlives the test's app: its choice goes back to the default.
        ((android.content.SharedPreferences) LanguageManager.getInstance(App.instance).prefs).edit().putInt("language_select", 0).commit();
        // Restores the captured locale in case the language pick changed the process default.
        Locale.setDefault(locale);
    }

    /** Home → Mine → Settings, as a user reaches it. */
    static SettingActivity openFromMine() {
        // Stored before home is built, so the value is already in place while home sets up.
        // TemplatesTest stores the same value before each of its tests.
        App.instance.userPrefs.setNewFirstCodeId(3);
        // setup() runs create, start and resume, so the views and their click listeners exist
        // before the taps.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        // group_4th switches home to Mine. The idle lets that switch finish, so layout_setting is
        // in the view tree when it is clicked.
        home.findViewById(ViewIds.group_4th).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(ViewIds.layout_setting).performClick();
        // Robolectric records the start instead of launching the activity. The recorded intent is
        // replayed into a new controller, so the screen gets exactly what home sent.
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    /**
     * Clicks the view with the given id, then runs the main looper so posted work, such as showing
     * a dialog, is done before the caller looks for it.
     */
    private static void tap(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first idle lets the dialog's list lay out and bind its rows.
     * findViewHolderForAdapterPosition returns null for an unbound row, which would throw on
     * itemView. The second idle runs the click's handlers.
     */
    private static void pickRow(Dialog dialog, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(ViewIds.dialog_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outputChoicesAndScanSwitchesGoToThePrefsTheSaveAndScanRead() throws Exception {
        SettingActivity activity = openFromMine();
        ScreenRecorder.record(activity, "settings");
        // Stored level 1 shows as 15%. After level 3 is picked, the same label reads 30%.
        assertEquals("15%", ((TextView) activity.findViewById(ViewIds.error_level_tv2)).getText().toString());

        // H is a VIP level: an unpaid user gets the paywall and the level stays.
        tap(activity, ViewIds.error_level_layout);
        // Kept in a variable because the same open dialog is used for the second pick.
        Dialog levels = ShadowDialog.getLatestDialog();
        // Row 3 is the level that gets stored as 3 once the user has paid.
        pickRow(levels, 3);
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipBillingActivityNewUser.class.getName(), paywall.getComponent().getClassName());
        // The from extra names this setting as the source of the paywall visit.
        assertEquals("errorLev", paywall.getStringExtra("from"));
        // Still 1, the level shown as 15% above.
        assertEquals(1, App.instance.userPrefs.getErrorLevel());
        assertTrue(levels.isShowing());

        // Marking the subscription as bought lets the same row, picked again in the same open
        // dialog, go through.
        App.instance.userPrefs.setSubsAlreadyBuy(true);
        pickRow(levels, 3);
        assertEquals(3, App.instance.userPrefs.getErrorLevel());
        assertEquals("30%", ((TextView) activity.findViewById(ViewIds.error_level_tv2)).getText().toString());
        // An accepted pick dismisses the dialog, unlike the refused one.
        assertFalse(levels.isShowing());

        tap(activity, ViewIds.img_format_layout);
        // Row 1 stores format 1, which the label shows as JPG.
        pickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals(1, App.instance.userPrefs.getImgFormat());
        assertEquals("JPG", ((TextView) activity.findViewById(ViewIds.img_format_tv2)).getText().toString());

        // Auto-copy starts off and scan sound starts on. Each tap flips its own pref once.
        assertFalse(App.instance.userPrefs.getAutoCopy());
        tap(activity, ViewIds.copy_text_tv);
        assertTrue(App.instance.userPrefs.getAutoCopy());
        assertTrue(App.instance.userPrefs.getScanSound());
        tap(activity, ViewIds.beep_check);
        assertFalse(App.instance.userPrefs.getScanSound());
    }

    @Test
    public void anotherLanguageIsStoredAndRestartsHome() {
        SettingActivity activity = openFromMine();
        tap(activity, ViewIds.language_layout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // This dialog's rows are reached through the MaterialDialog list extension instead of by
        // view id, unlike pickRow.
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        // Row 1 is English; the stored value is its place in the full locale list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, LanguageManager.getInstance(App.instance).getLanguageSelect());
        // The restart is read from the application's shadow, not the activity's, because the test
        // expects it to be started there.
        Intent restart = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry CLEAR_TASK, so home comes up as a new task instead of on top of
        // the old screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void shareSendsTheAppsText() {
        SettingActivity activity = openFromMine();
        tap(activity, ViewIds.share_layout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The share row first shows a dialog, and the dialog's positive button is what sends.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain id= followed by this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));
    }

    @Test
    public void twoStarsFromSettingsOpenTheFeedbackDialog() {
        SettingActivity activity = openFromMine();
        tap(activity, ViewIds.rate_layout);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) rate.findViewById(ViewIds.fivestar_rate)).setProgress(2);
        // fivestar_rate_now submits the value set on the bar just before, 2 here.
        rate.findViewById(ViewIds.fivestar_rate_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // A new dialog, different from the rating one and showing a feedback field, is the proof
        // that a 2-star rating leads to feedback.
        assertTrue(feedback != rate && feedback.findViewById(ViewIds.feedback_edit).isShown());
    }
}
