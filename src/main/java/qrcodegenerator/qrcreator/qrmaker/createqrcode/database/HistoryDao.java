/*
 * Declares insert, update and delete calls and two newest-first queries over the history table,
 * which Room implements.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.bridge.HistoryEntity;

/** The history table's statements (room-compiler writes HistoryDao_Impl). */
@Dao
public interface HistoryDao {
    @Insert
    long insert(HistoryEntity entity);

    @Update
    int update(HistoryEntity entity);

    @Delete
    int delete(HistoryEntity entity);

    @Query("SELECT * FROM history WHERE historyType = :historyType ORDER BY time DESC")
    List<HistoryEntity> getByHistoryType(int historyType);

    /**
     * Matches the given type and the one just below it, then keeps only the given favType. For
     * example, historyType 2 with favType 1 returns rows of types 2 and 1 that have favType 1,
     * newest first.
     */
    @Query("SELECT * FROM history WHERE (historyType = :historyType OR historyType = :historyType - 1) AND favType = :favType ORDER BY time DESC")
    List<HistoryEntity> getByHistoryTypeAndFavType(int historyType, int favType);
}
