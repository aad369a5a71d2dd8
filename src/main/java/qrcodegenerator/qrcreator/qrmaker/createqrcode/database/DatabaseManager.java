/*
 * Lazily creates one process-wide holder that owns a HistoryRepositoryImpl built on the
 * application object. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls still create one instance.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.database;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepository;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl;

/**
 * The one holder of the history repository (the role of the minifier-merged
 * ObjectAdapter.getInstance().delegate, ActivityContext.get().historyRepository).
 */
public final class DatabaseManager {
    private static volatile DatabaseManager instance;

    public final HistoryRepository historyRepository;

    private DatabaseManager() {
        // Reads App.instance, so getInstance must not run before the application object is set.
        historyRepository = new HistoryRepositoryImpl(App.instance);
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }
}
