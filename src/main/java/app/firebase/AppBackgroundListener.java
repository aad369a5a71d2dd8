/*
 * Relays a background-state change to every FirebaseApp in FirebaseApp.m for which e.get() is
 * true, calling d(background) on each while holding the FirebaseApp.k lock.
 */
package app.firebase;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class AppBackgroundListener implements BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference instance = new AtomicReference();

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean background) {
        synchronized (FirebaseApp.k) {
            // The loop walks a new list copied from the map's values, so changes to FirebaseApp.m
            // made during the d calls do not disturb the iteration.
            Iterator it = new ArrayList(FirebaseApp.m.values()).iterator();
            while (it.hasNext()) {
                FirebaseApp firebaseApp = (FirebaseApp) it.next();
                if (firebaseApp.e.get()) {
                    firebaseApp.d(background);
                }
            }
        }
    }
}
