/*
 * Tests the Mine tab's three history lists: scan history, created history and favourites. Each
 * test inserts rows through HistoryRepository the way the scanner or the result screen stores
 * them, reaches the list from MainActivity, and then drives taps, menu items, check mode and
 * deletes. Results are checked on both the adapter and the repository. Repository reads run on a
 * worker thread through off(), and asynchronous loads are waited for with await(). setUp and
 * tearDown reset the shared history store, and setUp registers a fake share target so chooser
 * intents resolve.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.zxing.client.result.ParsedResultType;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import app.resources.ViewIds;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.ScreenRecorder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryStoreTest;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository;

/** Mine's three lists, opened from the home screen over rows stored as the scanner and the result screen store them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryListsTest {
    /**
     * Base for the cover files and the context for every intent and package-manager shadow used
     * here.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Taken from DatabaseManager's singleton in setUp, after the store is reset.
     */
    private HistoryRepository repository;

    @Before
    public void setUp() throws Exception {
        HistoryStoreTest.reset();
        // This is the same first-code-id value HomeBannerRateTest sets before starting
        // MainActivity, so home starts here behave alike.
        App.instance.userPrefs.setNewFirstCodeId(3);
        repository = DatabaseManager.getInstance().historyRepository;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    @After
    public void tearDown() throws Exception {
        HistoryStoreTest.reset();
    }

    /**
     * Runs the read on a fresh single-thread executor and blocks for its result, keeping
     * synchronous repository queries off the test's main thread.
     */
    private static <T> T off(Callable<T> read) throws Exception {
        return Executors.newSingleThreadExecutor().submit(read).get();
    }

    /**
     * Polls the condition up to 250 times, 20 ms apart, idling the main looper between checks so
     * posted list updates apply. It fails with an assertion if the condition is still false after
     * roughly 5 s.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** A scanned code as the scanner stores it (historyType 1). */
    private History scanned(String text, ParsedResultType type, long time) throws Exception {
        // Display text, name and raw text are all set to the same string, and resultType stores
        // the ParsedResultType ordinal.
        History history = new History();
        history.setRawText(text);
        history.setDisplay(text);
        history.setName(text);
        history.setFormat("QR_CODE");
        history.setResultType(type.ordinal());
        history.setHistoryType(1);
        history.setTime(time);
        // insert returns a future of the new id; get() blocks until the row is written, so the
        // returned History carries its real id.
        history.setId(repository.insert(history).get());
        return history;
    }

    /** A created code as EditResultActivity stores it (historyType 3, the design with its saved cover). */
    private History created(String text, int favType, long time) throws Exception {
        History history = new History();
        history.setRawText(text);
        history.setDisplay(text);
        history.setName(text);
        history.setFormat("QR_CODE");
        history.setHistoryType(3);
        history.setFavType(favType);
        // The details are the design JSON, whose frame cover is a real PNG file on disk.
        history.setDetails(design(time));
        history.setTime(time);
        history.setId(repository.insert(history).get());
        return history;
    }

    /** A design's JSON with a saved cover, as the editor hands it on. */
    private String design(long time) throws Exception {
        // The time names the file, for example cover/200.png for time 200, so rows with distinct
        // times get distinct covers; mkdirs creates cover/ on first use.
        File cover = new File(app.getFilesDir(), "cover/" + time + ".png");
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A blank 40×40 bitmap is enough to serve as an existing cover image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CodeBean bean = new CodeBean();
        CodeFrameBean frame = new CodeFrameBean();
        // The cover is referenced by its file URI string, as stored designs reference pictures.
        frame.setCover(Uri.fromFile(cover).toString());
        bean.setFrame(frame);
        return new Gson().toJson(bean);
    }

    /** From the app's start: the Mine tab, then one of its rows; the list it starts, with [rows] loaded. */
    private <T extends HistoryListActivity> T openFromMine(int row, Class<T> screen, int rows) throws Exception {
        Intent home = new Intent(app, MainActivity.class).putExtra("from", "splash");
        // MainActivity is started with "from"="splash", then the group_4th tab is tapped and the
        // looper idled so that tab's rows exist before one is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(ViewIds.group_4th).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The row must start exactly the expected list screen; the list is then built from that
        // intent and waited on until it has loaded [rows] items.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T list = Robolectric.buildActivity(screen, next).setup().get();
        await(() -> list.rows().size() == rows);
        return list;
    }

    private static View row(HistoryListActivity list, int position) {
        // The RecyclerView is measured and laid out at 1080×1920 so view holders are bound.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes the itemView access throw.
        RecyclerView view = list.recyclerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapToolbar(HistoryListActivity list, String button) {
        ArrayList<View> found = new ArrayList<>();
        // Matches toolbar views whose content description contains the given text, ignoring case,
        // and clicks the first match; it throws if none exists.
        list.toolbar.findViewsWithText(found, button, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private Intent sent() {
        // The share chooser is started through the application, so it is read from the
        // application's shadow, and the wrapped intent inside EXTRA_INTENT is returned.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void scanHistoryOpensSharesDeletesAndMultiSelects() throws Exception {
        scanned("https://example.com/a", ParsedResultType.URI, 100);
        // Rows with times 100 and 200 are inserted; the list must show the newer row, "hello",
        // first.
        History newest = scanned("hello", ParsedResultType.TEXT, 200);
        HistoryScanActivity list = openFromMine(ViewIds.layout_scan_history, HistoryScanActivity.class, 2);
        ScreenRecorder.record(list, "HistoryScanActivity");
        assertEquals("hello", list.adapter.histories.get(0).getRawText());
        // A third row at time 150 is inserted after loading. It appears only once the swipe
        // refresh runs, which is triggered by reading SwipeRefreshLayout's private mListener
        // through reflection and calling it as a swipe would.
        scanned("later", ParsedResultType.TEXT, 150);
        Field swipe = SwipeRefreshLayout.class.getDeclaredField("mListener");
        swipe.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) swipe.get(list.refreshLayout)).onRefresh();
        await(() -> list.adapter.histories.size() == 3);

        row(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("history", open.getStringExtra("from"));
        // The scan-result screen gets the whole History parcelable, and its id must equal that of
        // the newest row.
        assertEquals(newest.getId(), ((History) open.getParcelableExtra("history")).getId());

        row(list, 0).findViewById(ViewIds.history_item_more).performClick();
        // The popup's item clicks are driven by building HistoryMenuListener directly and passing
        // RoboMenuItems rather than by tapping the popup.
        HistoryMenuListener menu = new HistoryMenuListener(1, list, list.adapter.histories.get(0));
        menu.onMenuItemClick(new RoboMenuItem(ViewIds.item_share));
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Deleting one of three rows leaves two in the list and two historyType-1 rows in the
        // database.
        menu.onMenuItemClick(new RoboMenuItem(ViewIds.item_delete));
        await(() -> list.adapter.histories.size() == 2);
        assertEquals(2, off(() -> repository.getByHistoryTypeSync(1)).size());

        row(list, 0).performLongClick();
        assertTrue(list.getCheckMode());
        // In check mode the left toolbar button only leaves check mode; the screen must not
        // finish.
        list.toolbar.leftButton.performClick();
        assertFalse(list.getCheckMode());
        assertFalse(list.isFinishing());
        row(list, 0).performLongClick();
        // "select all" selects both remaining rows, and "delete" removes them from the list and
        // the database, which shows the empty layout.
        tapToolbar(list, "select all");
        assertEquals(2, list.selectedCount);
        tapToolbar(list, "delete");
        await(() -> list.adapter.histories.isEmpty());
        assertTrue(off(() -> repository.getByHistoryTypeSync(1)).isEmpty());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void createdHistoryViewsEditsSharesDeletesAndMultiSelects() throws Exception {
        created("https://example.com/one", 0, 100);
        History favourite = created("fav text", 1, 200);
        HistoryCreateActivity list = openFromMine(ViewIds.layout_create_history, HistoryCreateActivity.class, 2);
        ScreenRecorder.record(list, "HistoryCreateActivity");

        row(list, 0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(EditResultActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("create_history", view.getStringExtra("from"));
        // Opening a created row passes its id as "history_id" and its design JSON unchanged as
        // "code_bean_json".
        assertEquals(favourite.getId(), view.getLongExtra("history_id", -1));
        assertEquals(favourite.getDetails(), view.getStringExtra("code_bean_json"));

        // The menu listener is given the first adapter item and position 0.
        HistoryItemMenuListener menu = new HistoryItemMenuListener(list, (History) list.adapter.items.get(0), 0);
        menu.onMenuItemClick(new RoboMenuItem(ViewIds.item_edit));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("crehis_edit", edit.getStringExtra("from"));
        menu.onMenuItemClick(new RoboMenuItem(ViewIds.item_share));
        assertEquals("content", ((Uri) sent().getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        menu.onMenuItemClick(new RoboMenuItem(ViewIds.item_delete));
        await(() -> list.adapter.items.size() == 1);
        assertEquals(1, off(() -> repository.getByHistoryTypeSync(3)).size());

        row(list, 0).performLongClick();
        assertTrue(list.getCheckMode());
        // Back in check mode leaves check mode and keeps the screen open.
        list.onBackPressed();
        assertFalse(list.getCheckMode());
        assertFalse(list.isFinishing());
        // After a long press and a click on the same row, exactly one row counts as selected.
        row(list, 0).performLongClick();
        row(list, 0).performClick();
        assertEquals(1, list.selectedCount);
        tapToolbar(list, "delete");
        await(() -> list.adapter.items.isEmpty());
        assertTrue(off(() -> repository.getByHistoryTypeSync(3)).isEmpty());
    }

    @Test
    public void createdCodesAreListedAndReopenedAsTheTypeTheyWereMadeAs() throws Exception {
        // Each entry holds the type extra, the text and the title the list is expected to show for
        // that type.
        String[][] codes = {{"Url", "https://walk-two-b.example/tickets", "Website"}, {"Text", "see you at the pier", "Text"}};
        for (int i = 0; i < codes.length; i++) {
            Intent create = new Intent(app, EditResultActivity.class).putExtra("type", codes[i][0])
                    .putExtra("text", codes[i][1]).putExtra("from", "home").putExtra("code_bean_json", design(i));
            // Building EditResultActivity is what stores the created row. The loop waits for the
            // stored count to reach i + 1 before the next entry, and stored is copied into a final
            // local so the lambda can read it.
            Robolectric.buildActivity(EditResultActivity.class, create).setup();
            int stored = i + 1;
            await(() -> off(() -> repository.getByHistoryTypeSync(3)).size() == stored);
        }
        HistoryCreateActivity list = openFromMine(ViewIds.layout_create_history, HistoryCreateActivity.class, 2);
        for (int position = 0; position < codes.length; position++) {
            // The list order is not asserted, so each row is matched to its entry by raw text.
            String[] code = ((History) list.adapter.items.get(position)).getRawText().equals(codes[0][1]) ? codes[0] : codes[1];
            assertEquals(code[2], ((TextView) row(list, position).findViewById(ViewIds.history_item_title)).getText().toString());
            row(list, position).performClick();
            // Reopening a row passes the type it was created as.
            assertEquals(code[0], shadowOf(list).getNextStartedActivity().getStringExtra("type"));
        }
    }

    @Test
    public void favouritesOpenTheDesignShareItAndDeleteTheSelection() throws Exception {
        created("plain", 0, 100);
        History favourite = created("fav text", 1, 200);
        // Only the favourite (favType 1) of the two created rows is listed.
        FavTemplateActivity list = openFromMine(ViewIds.layout_favorites, FavTemplateActivity.class, 1);
        ScreenRecorder.record(list, "FavTemplateActivity");

        row(list, 0).performClick();
        Intent input = shadowOf(list).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("fav_edit", input.getStringExtra("from"));
        assertEquals(favourite.getDetails(), input.getStringExtra("code_bean_json"));

        row(list, 0).performLongClick();
        // In this list a long press does not enter check mode; the toolbar's "delete" does.
        assertFalse(list.getCheckMode());
        new HistoryMenuListener(0, list, list.adapter.histories.get(0)).onMenuItemClick(new RoboMenuItem(ViewIds.item_share));
        assertEquals(Intent.ACTION_SEND, sent().getAction());

        // The first "delete" tap enters check mode and the second deletes the selection.
        tapToolbar(list, "delete");
        assertTrue(list.getCheckMode());
        row(list, 0).performClick();
        assertEquals(1, list.selectedCount);
        tapToolbar(list, "delete");
        await(() -> list.adapter.histories.isEmpty());
        // The favourite is gone from the database, and the non-favourite "plain" row is untouched.
        assertTrue(off(() -> repository.getByHistoryTypeAndFavTypeSync(3, 1)).isEmpty());
        List<History> left = off(() -> repository.getByHistoryTypeSync(3));
        assertEquals(1, left.size());
        assertEquals("plain", left.get(0).getRawText());
    }
}
