/*
 * Tests the history repository against a real Room database under Robolectric: inserts, queries
 * filtered by type, the favourite query, update and delete. Both database singletons are reset by
 * reflection before and after each test, because each test gets a fresh application while the
 * static instances would still hold the old one. Writes return futures that the tests wait on, and
 * the sync reads run on a one-off background thread through off.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    private HistoryRepository repository;

    /** Each test gets a fresh app, so the singletons are dropped and the database closed around it. */
    public static void reset() throws Exception {
        // Let writes still in flight end first: closing under an opening write deadlocks Room.
        Field manager = DatabaseManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // Null before the first getInstance, in which case there are no pending writes to wait
        // for.
        DatabaseManager current = (DatabaseManager) manager.get(null);
        if (current != null) {
            // Read from the repository's runtime class, because the field is not public.
            Field executor = current.historyRepository.getClass().getDeclaredField("executor");
            executor.setAccessible(true);
            java.util.concurrent.ExecutorService writes = (java.util.concurrent.ExecutorService) executor.get(current.historyRepository);
            writes.shutdown();
            // Waits up to 10 seconds for queued writes before the database is closed.
            writes.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Closes the open database and clears both instances, so the next getInstance builds new
        // ones for the new app.
        Field db = HistoryDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((HistoryDatabase) db.get(null)).close();
        db.set(null, null);
        manager.set(null, null);
        // FileProvider keeps each authority's roots statically: drop the last test app's folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        reset();
        // After the reset, getInstance creates a fresh manager and database.
        repository = DatabaseManager.getInstance().historyRepository;
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    /** The sync reads are for background threads (Room refuses the main thread), as the list tasks call them. */
    private static <T> T off(Callable<T> read) throws Exception {
        // Creates a new single-thread executor for each call. get blocks the test until the read
        // returns and rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(read).get();
    }

    private History history(String text, int historyType, int favType, long time) {
        History history = new History();
        history.setRawText(text);
        history.setFormat("QR_CODE");
        history.setDetails("{\"inputType\":\"Text\"}");
        history.setHistoryType(historyType);
        history.setFavType(favType);
        history.setTime(time);
        return history;
    }

    @Test
    public void insertAndQueryRoundTrip() throws Exception {
        History created = history("hello", 3, 0, 100);
        // insert returns a future holding the new row id, and get waits for the write to finish.
        long id = repository.insert(created).get();
        assertTrue(id > 0);
        repository.insert(history("scanned", 1, 0, 200)).get();
        repository.insert(history("newer", 3, 0, 300)).get();

        // Rows come back newest first, so time 300 comes before 100.
        List<History> list = off(() -> repository.getByHistoryTypeSync(3));
        assertEquals(2, list.size());
        assertEquals("newer", list.get(0).getRawText());
        History back = list.get(1);
        assertEquals(id, back.getId());
        assertEquals("hello", back.getRawText());
        assertEquals("QR_CODE", back.getFormat());
        assertEquals("{\"inputType\":\"Text\"}", back.getDetails());
        assertEquals(100, back.getTime());
        // Type 1 holds only the scanned row.
        assertEquals(1, off(() -> repository.getByHistoryTypeSync(1)).size());
    }

    @Test
    public void favouriteQueryTakesTypeAndTheOneBelow() throws Exception {
        // Favourites of types 3, 2 and 1, plus a type 3 row that is not a favourite.
        repository.insert(history("fav3", 3, 1, 1)).get();
        repository.insert(history("fav2", 2, 1, 2)).get();
        repository.insert(history("fav1", 1, 1, 3)).get();
        repository.insert(history("plain3", 3, 0, 4)).get();

        // Asking for type 3 with fav 1 returns the favourites of types 3 and 2, newest first: fav2
        // at time 2, then fav3 at time 1. fav1 and plain3 are left out.
        List<History> favs = off(() -> repository.getByHistoryTypeAndFavTypeSync(3, 1));
        assertEquals(2, favs.size());
        assertEquals("fav2", favs.get(0).getRawText());
        assertEquals("fav3", favs.get(1).getRawText());
    }

    @Test
    public void updateAndDeleteByIdTouchOneRow() throws Exception {
        History first = history("a", 3, 0, 1);
        // The id from insert is written back so that update and delete can match the row.
        first.setId(repository.insert(first).get());
        repository.insert(history("b", 3, 0, 2)).get();

        first.setFavType(1);
        // update resolves to the number of rows changed, here 1.
        assertEquals(1, (int) repository.update(first).get());
        assertEquals("a", off(() -> repository.getByHistoryTypeAndFavTypeSync(3, 1)).get(0).getRawText());

        assertEquals(1, (int) repository.delete(first).get());
        List<History> left = off(() -> repository.getByHistoryTypeSync(3));
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getRawText());
        History gone = history("gone", 3, 0, 5);
        // No row has this id, so delete reports 0.
        gone.setId(9999);
        assertEquals(0, (int) repository.delete(gone).get());
    }
}
