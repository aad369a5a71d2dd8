/*
 * Cleans up after a client process dies: it unlinks that client's death recipient and removes it
 * from the Custom Tabs service's map.
 */
package app.customtabs;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;
import androidx.collection.SimpleArrayMap;

import java.util.NoSuchElementException;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsClientHolder holder;
    public final CustomTabsSessionRecord clientRecord;

    public ServiceDeathRecipient(CustomTabsClientHolder customTabsClientHolder, CustomTabsSessionRecord sessionRecord) {
        this.holder = customTabsClientHolder;
        this.clientRecord = sessionRecord;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        CustomTabsSessionRecord record = this.clientRecord;
        CustomTabsService service = this.holder.service;
        // unlinkToDeath throws NoSuchElementException when the recipient is no longer linked, and
        // the catch below ignores that case.
        try {
            // The map is shared with the service's own session handling, so it is read and changed
            // only while holding its lock.
            SimpleArrayMap deathRecipients = service.mDeathRecipientMap;
            synchronized (deathRecipients) {
                IInterface callback = record.callback;
                IBinder binder;
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // Removes the recipient stored for this binder in the map, which may not be
                    // this instance, and then drops the entry. A record with no callback leaves
                    // the map untouched.
                    binder.unlinkToDeath((IBinder.DeathRecipient) service.mDeathRecipientMap.get(binder), 0);
                    service.mDeathRecipientMap.remove(binder);
                }
            }
        } catch (NoSuchElementException e) {}
    }
}
