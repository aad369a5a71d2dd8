/*
 * Builds one Room database per process, lazily, using double-checked locking on a volatile field.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.bridge.HistoryEntity;

/** The Room database "history" with its one table (room-compiler writes HistoryDatabase_Impl). */
@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
public abstract class HistoryDatabase extends RoomDatabase {
    private static volatile HistoryDatabase instance;

    public abstract HistoryDao historyDao();

    public static HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    // Uses the application context, so the database does not hold an activity.
                    // Calls after the first ignore their context and return the built instance. No
                    // migration is registered, so changing the version needs one added here.
                    instance = Room.databaseBuilder(context.getApplicationContext(), HistoryDatabase.class, "history").build();
                }
            }
        }
        return instance;
    }
}
