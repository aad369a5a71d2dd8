/*
 * Robolectric tests for the code editor, with native graphics so the preview bitmap can be drawn,
 * sampled and decoded. Each test opens EditActivity on a fixed URL, opens a style tab through its
 * bottom button, taps list items with pick (which lays the RecyclerView out first so its children
 * exist), and reads the result from codeEditView's bitmap and from currentCode or savedCode.
 * Opening a tab, picking, then back or the check button is the order the editor expects: back
 * discards the tab's changes, the check button commits them. save is also used by
 * EditResultActivityTest to get the intent the editor's save starts. A stub media-store provider
 * feeds the screenshot observer test.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import analytics.Analytics;
import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.RenderQrCodeTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ScreenshotObserver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Must be a string the QR decoder can read back, since the first test decodes the plain
     * preview and compares it with this value.
     */
    static final String CONTENT = "https://example.com/shop";

    private static EditActivity open() {
        return openController().get();
    }

    /**
     * Returns the controller as well as the activity so a test can recreate it; setup() runs
     * create, start and resume before the looper is drained.
     */
    private static ActivityController<EditActivity> openController() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditActivity.class)
                .putExtra("type", "url").putExtra("text", CONTENT).putExtra("from", "home");
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Taps item [index] of the list [listId] inside the open tab. */
    private static void pick(EditActivity activity, View tab, int listId, int index) {
        RecyclerView list = tab.findViewById(listId);
        // A RecyclerView adds no children until it is measured and laid out; a fixed 1080x200 box
        // gives every list the same visible width, so an index means the same tile on each run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // index counts laid-out children, not adapter positions, so it only reaches items that fit
        // in the 1080-pixel width.
        list.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps Save (tab 0's text button) and waits for the background save to open the result screen. */
    static Intent save(EditActivity activity) throws InterruptedException {
        activity.toolbarView.rightButton.performClick();
        Intent result = null;
        // Polls every 20 ms for at most 250 rounds, about 5 seconds, idling the main looper each
        // time so the save's posted result can start the next screen; returns null if nothing
        // started in that time.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            result = shadowOf(activity).getNextStartedActivity();
        }
        return result;
    }

    @Test
    public void stylesChangeThePreviewAndSaveOpensTheResult() throws Exception {
        EditActivity activity = open();
        // The untouched preview must decode back to CONTENT before any style is applied.
        Bitmap plain = activity.codeEditView.getCodeBitmap();
        assertEquals(CONTENT, RenderQrCodeTest.decode(plain));

        // Colour tab: the third plain colour (blue, after the palette tile), then commit with the check button.
        activity.findViewById(ViewIds.item_edit_btn_color).performClick();
        ShadowLooper.idleMainLooper();
        // Opening the colour tab sets editMode to 2; committing sets it back to 0.
        assertEquals(2, activity.editMode);
        pick(activity, activity.colorFragment.getView(), ViewIds.rv_fore_pure, 3);
        Bitmap blue = activity.codeEditView.getCodeBitmap();
        // The sample point is derived from the bitmap width, e.g. a 310-pixel-wide bitmap gives
        // module 310 / 31 = 10 and eye 10 * 3 + 70 / 2 = 65; the plain preview is black there and
        // the recoloured one takes the picked colour.
        int module = blue.getWidth() / (25 + 6);
        int eye = module * 3 + module * 7 / 2;
        assertEquals(0xFF000000, plain.getPixel(eye, eye));
        assertEquals(0xFF1565C0, blue.getPixel(eye, eye));
        // The check button is taken as the toolbar's last child.
        activity.toolbarView.getChildAt(activity.toolbarView.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.editMode);
        // The commit copies the colour into savedCode as a "#RRGGBB" string matching the pixel
        // sampled above.
        assertEquals("#1565C0", activity.savedCode.getForeground().getStartColor());

        // Template, logo text and caption each change the preview.
        activity.findViewById(ViewIds.item_edit_btn_template).performClick();
        ShadowLooper.idleMainLooper();
        // Tab 1001 (templates 1, 2), then tab 1003 (3 VIP, 1).
        pick(activity, activity.templateFragment.pagerAdapter.getFragment(0).getView(), ViewIds.recycler_view, 1);
        assertEquals(2L, activity.currentCode.getId());
        // The sampled pixel must differ from the committed colour, so the template really redrew
        // the preview.
        assertNotEquals(blue.getPixel(eye, eye), activity.codeEditView.getCodeBitmap().getPixel(eye, eye));
        // Unpaid: the VIP template opens the paywall and is not applied.
        pick(activity, activity.templateFragment.pagerAdapter.getFragment(1).getView(), ViewIds.recycler_view, 0);
        // This consumes the paywall intent, so the later check in the dots tab sees only its own
        // paywall.
        assertEquals("edit", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        // The id is still 2, so the VIP tile did not replace the applied template.
        assertEquals(2L, activity.currentCode.getId());
        ((com.google.android.material.tabs.TabLayout) activity.templateFragment.getView().findViewById(ViewIds.tab_layout)).getTabAt(1).select();
        assertTrue(Analytics.loggedEvents.contains("edit_tem_social"));
        activity.onBackPressed();
        // Back leaves the template tab without committing, so currentCode goes back to id 0.
        assertEquals(0L, activity.currentCode.getId());
        activity.findViewById(ViewIds.item_edit_btn_logo).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.EditText logoEdit = activity.logoFragment.getView().findViewById(ViewIds.code_text_edit);
        logoEdit.setText("Hi");
        assertEquals("Hi", activity.currentCode.getLogo().getText());
        // Two deletions in a row: the logo follows the field each time.
        logoEdit.getText().delete(1, 2);
        logoEdit.getText().delete(0, 1);
        assertEquals("", activity.currentCode.getLogo().getText());
        activity.onBackPressed();
        activity.findViewById(ViewIds.item_edit_btn_text).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap before = activity.codeEditView.getCodeBitmap();
        ((android.widget.EditText) activity.textFragment.getView().findViewById(ViewIds.code_text_edit)).setText("Menu");
        // Adding caption text makes the rendered bitmap taller than before.
        assertTrue(activity.codeEditView.getCodeBitmap().getHeight() > before.getHeight());
        ScreenRecorder.record(activity, "edit_text_tab");
        activity.onBackPressed();

        // Dots tab: the VIP dot style opens the paywall and leaves the preview as it was.
        activity.findViewById(ViewIds.item_edit_btn_dot).performClick();
        ShadowLooper.idleMainLooper();
        // Remembered so the test can show the paywalled pick left the dot style unchanged.
        int dots = activity.currentCode.getCodePoint().getType();
        pick(activity, activity.dotsFragment.getView(), ViewIds.recycler_view, 3);
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertNotNull(paywall);
        assertEquals("edit", paywall.getStringExtra("from"));
        assertEquals(dots, activity.currentCode.getCodePoint().getType());
        // The paywall starts on top of the editor; the editor does not finish.
        assertTrue(!activity.isFinishing());

        // Back throws the tab away; Save (tab 0's text button) renders and opens the result screen.
        activity.onBackPressed();
        // The colour committed earlier must survive the back presses and reach the saved bean.
        Intent result = save(activity);
        assertTrue(result.getComponent().getClassName().endsWith("EditResultActivity"));
        CodeBean saved = new Gson().fromJson(result.getStringExtra("code_bean_json"), CodeBean.class);
        assertEquals("#1565C0", saved.getForeground().getStartColor());
        // The saved cover is written to a file and passed as a file: URI.
        assertTrue(saved.getFrame().getCover().startsWith("file:"));
    }

    /** Taps item [index] of [listId] in [tab] and checks that the preview changed. */
    private static void pickChanges(EditActivity activity, View tab, int listId, int index) {
        // Bitmap.sameAs compares dimensions, config and pixels, so any visible change fails the
        // equality and the message names the list and index.
        Bitmap before = activity.codeEditView.getCodeBitmap();
        pick(activity, tab, listId, index);
        assertFalse(listId + "/" + index, before.sameAs(activity.codeEditView.getCodeBitmap()));
    }

    /** A recreated editor (rotation) starts again from its intent, and its tabs still reach the preview. */
    @Test
    public void aRecreatedEditorStillChangesThePreview() {
        ActivityController<EditActivity> controller = openController();
        // recreate() destroys the activity and builds a new one; the controller then returns the
        // new instance, which must be re-read rather than reused.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        EditActivity activity = controller.get();
        activity.findViewById(ViewIds.item_edit_btn_color).performClick();
        ShadowLooper.idleMainLooper();
        pickChanges(activity, activity.colorFragment.getView(), ViewIds.rv_fore_pure, 3);
    }

    @Test
    public void aPickInEachTabChangesThePreview() {
        EditActivity activity = open();
        activity.findViewById(ViewIds.item_edit_btn_color).performClick();
        ShadowLooper.idleMainLooper();
        View color = activity.colorFragment.getView();
        // Each pickChanges call runs on the preview left by the previous one, so every pick must
        // change the preview again.
        pickChanges(activity, color, ViewIds.rv_fore_gradient1, 0);
        pickChanges(activity, color, ViewIds.rv_back_pure, 2);
        pickChanges(activity, color, ViewIds.rv_back_pic2, 0);
        // The fill's palette tile opens the colour wheel; its colours are VIP, so for an unpaid
        // user Done opens the paywall, and the colour goes first in the wheel's history.
        pick(activity, color, ViewIds.rv_fore_pure, 1);
        // The wheel is in a dialog, so its decor view serves as the tab root for pick.
        View wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(activity, wheel, ViewIds.color_grid, 5);
        wheel.findViewById(ViewIds.done).performClick();
        assertEquals("edit", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        // The picked wheel colour is stored in the wheel's history even though Done sent an unpaid
        // user to the paywall.
        assertEquals("#FFE53935", App.instance.userPrefs.getColorWheelHistory2());
        activity.onBackPressed();
        activity.findViewById(ViewIds.item_edit_btn_dot).performClick();
        ShadowLooper.idleMainLooper();
        pickChanges(activity, activity.dotsFragment.getView(), ViewIds.recycler_view, 2);
        activity.onBackPressed();
        activity.findViewById(ViewIds.item_edit_btn_eye).performClick();
        ShadowLooper.idleMainLooper();
        pickChanges(activity, activity.eyesFragment.getView(), ViewIds.recycler_view, 0);
        activity.onBackPressed();
        // Logo text: its colour and its font.
        activity.findViewById(ViewIds.item_edit_btn_logo).performClick();
        ShadowLooper.idleMainLooper();
        // The logo fragment has separate text and image pages; this is the text page's view.
        View logoText = activity.logoFragment.textPage.getView();
        ((android.widget.EditText) logoText.findViewById(ViewIds.code_text_edit)).setText("Hi");
        pickChanges(activity, logoText, ViewIds.rv_text_color, 2);
        pickChanges(activity, logoText, ViewIds.rv_text_font, 1);
        activity.onBackPressed();
        // Caption colour.
        activity.findViewById(ViewIds.item_edit_btn_text).performClick();
        ShadowLooper.idleMainLooper();
        View text = activity.textFragment.getView();
        ((android.widget.EditText) text.findViewById(ViewIds.code_text_edit)).setText("Menu");
        pickChanges(activity, text, ViewIds.recycler_view, 2);
        // Caption size: the bar's start is the smallest size (0.6).
        Bitmap sized = activity.codeEditView.getCodeBitmap();
        ((android.widget.SeekBar) text.findViewById(ViewIds.text_size_seek)).setProgress(0);
        assertEquals(0.6f, activity.currentCode.getText().getTextSize(), 0.001f);
        assertFalse(sized.sameAs(activity.codeEditView.getCodeBitmap()));
    }

    @Test
    public void logoPageShapePickChangesTheLogoAndRightPositionStaysVip() throws Exception {
        EditActivity activity = open();
        activity.findViewById(ViewIds.item_edit_btn_logo).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.logoFragment.imgPage.getView().findViewById(ViewIds.recycler_view);
        // The rows change after each click, so the list is measured and laid out again before any
        // getChildAt; 1000 pixels high keeps rows up to index 5 laid out.
        Runnable relayout = () -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1000);
        };
        relayout.run();
        // Row 1 holds a nested list (item_rv); its item 1 selects logo_1.png.
        pick(activity, rows.getChildAt(1), ViewIds.item_rv, 1);
        assertEquals("logo/logo_1.png", activity.currentCode.getLogo().getPicName());
        relayout.run();
        rows.getChildAt(4).findViewById(ViewIds.logo_item3).performClick();
        ShadowLooper.idleMainLooper();
        // Row 4's third item sets shape 2, which the position check below must leave in place.
        assertEquals(2, activity.currentCode.getLogo().getShape());
        ScreenRecorder.record(activity, "edit_logo_tab");
        // Unpaid: the right position opens the VIP guide and the design keeps the centre.
        relayout.run();
        rows.getChildAt(5).findViewById(ViewIds.logo_item2).performClick();
        ShadowLooper.idleMainLooper();
        // Position stays 0 after the paywalled tap, and the shape chosen before is kept.
        assertEquals(0, activity.currentCode.getLogo().getPosition());
        assertEquals(2, activity.currentCode.getLogo().getShape());
    }

    /** The media store as the editor's screenshot check reads it: one row, the newest image. */
    public static class MediaRows extends ContentProvider {
        /**
         * Set by the test before the editor queries; returned as the DATA column of the single
         * row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order and always returns one row dated now,
         * in seconds, so any query sees a just-added image at path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.DATA});
            rows.addRow(new Object[] {System.currentTimeMillis() / 1000, path});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** While the editor is in front a new screenshot in the media store is reported; it stops watching on stop. */
    @Test
    public void aScreenshotTakenInTheEditorIsReported() throws Exception {
        // Clearing the static instance means the checks below can only see the observer that this
        // editor creates.
        ScreenshotObserver.instance = null;
        // Registers the stub under the media store authority, so the editor's image queries reach
        // MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        MediaRows.path = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20261214.png";
        // Built without an intent; screenshot watching does not depend on the extras.
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class).setup();
        assertTrue(ScreenshotObserver.instance.active);

        // Signals a change on the external images URI, as a new screenshot would, which triggers
        // the observer's query.
        App.instance.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Waits up to 250 rounds of 20 ms for the observer's background handling to log the event.
        for (int i = 0; i < 250 && !Analytics.loggedEvents.contains("edit_screenshot"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(Analytics.loggedEvents.contains("edit_screenshot"));

        editor.pause().stop();
        assertFalse(ScreenshotObserver.instance.active);
        // After stop no content observer is left on the images URI, so later changes are not
        // reported.
        assertTrue(shadowOf(App.instance.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}
