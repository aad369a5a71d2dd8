/*
 * Broadcast receiver that, on the first broadcast it gets, calls c() on each FirebaseApp in
 * FirebaseApp.m under the FirebaseApp.k lock and then unregisters itself.
 */
package app.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class InitReceiver extends BroadcastReceiver {
    public static final AtomicReference instance = new AtomicReference();
    public final Context context;

    public InitReceiver(Context context) {
        this.context = context;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        synchronized (FirebaseApp.k) {
            // Unlike AppBackgroundListener, this walks the map's values directly rather than a
            // copy.
            Iterator it = ((Iterable<FirebaseApp>) (x0.e_2) FirebaseApp.m.values()).iterator();
            while (it.hasNext()) {
                ((FirebaseApp) it.next()).c();
            }
        }
        // Unregisters through the stored context, not the callback's, so the stored one must be
        // the context the receiver was registered with.
        this.context.unregisterReceiver(this);
    }
}
