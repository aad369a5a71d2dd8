/*
 * Reads and writes History rows through the HistoryDao of the database that
 * HistoryDatabase.getInstance returns. Each write converts its History to a HistoryEntity on the
 * caller's thread, then queues the DAO call on one background thread. Writes therefore run one at
 * a time in the order they were submitted, and each Future completes with the DAO's result. Reads
 * call the DAO on the caller's thread and map every entity back to a History.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.bridge.HistoryEntity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryDao;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.HistoryDatabase;

/** HistoryRepository on the Room database: writes on one background thread, reads on the caller's. */
public class HistoryRepositoryImpl implements HistoryRepository {
    private final HistoryDao dao;
    /**
     * One worker per repository. A DAO call that throws surfaces as an ExecutionException from
     * that write's Future.get.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public HistoryRepositoryImpl(Context context) {
        this.dao = HistoryDatabase.getInstance(context).historyDao();
    }

    @Override
    public Future<Long> insert(History history) {
        HistoryEntity entity = new HistoryEntity(history);
        return executor.submit(() -> dao.insert(entity));
    }

    @Override
    public Future<Integer> update(History history) {
        HistoryEntity entity = new HistoryEntity(history);
        return executor.submit(() -> dao.update(entity));
    }

    @Override
    public Future<Integer> delete(History history) {
        HistoryEntity entity = new HistoryEntity(history);
        return executor.submit(() -> dao.delete(entity));
    }

    @Override
    public List<History> getByHistoryTypeSync(int historyType) {
        return toHistories(dao.getByHistoryType(historyType));
    }

    @Override
    public List<History> getByHistoryTypeAndFavTypeSync(int historyType, int favType) {
        return toHistories(dao.getByHistoryTypeAndFavType(historyType, favType));
    }

    /**
     * Keeps the DAO's row order, and an empty result gives an empty list.
     */
    private static List<History> toHistories(List<HistoryEntity> entities) {
        List<History> list = new ArrayList<>(entities.size());
        for (HistoryEntity entity : entities) {
            list.add(entity.toHistory());
        }
        return list;
    }
}
