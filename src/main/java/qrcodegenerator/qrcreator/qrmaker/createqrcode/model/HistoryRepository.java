package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.util.List;
import java.util.concurrent.Future;

/** The history store as its callers use it; writes run off the caller's thread. */
public interface HistoryRepository {
    /** Completes with the new row id. */
    Future<Long> insert(History history);

    /** Completes with the number of rows changed. */
    Future<Integer> update(History history);

    /** Completes with the number of rows deleted. */
    Future<Integer> delete(History history);

    /**
     * Runs on the calling thread.
     */
    List<History> getByHistoryTypeSync(int historyType);

    /** Rows of historyType or historyType - 1 with the given favType. */
    List<History> getByHistoryTypeAndFavTypeSync(int historyType, int favType);
}
