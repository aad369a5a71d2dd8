/*
 * Bound service that returns the binder of one SyncAdapter, kept in a static field so every
 * instance shares it and created once under a lock.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.alive.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.qr.app.core.service.sync.SyncAdapter;

public class SyncService extends Service {
    public static SyncAdapter syncAdapter = null;

    public static final Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onCreate before onBind, so syncAdapter has been created by the time this
        // runs.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
