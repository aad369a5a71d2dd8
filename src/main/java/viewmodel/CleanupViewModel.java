/*
 * A view model that owns a sparse array of observer entries and tears them down when it is
 * cleared.
 */
package viewmodel;

import androidx.lifecycle.n0_2;
import androidx.lifecycle.v0_2;

import collection.SparseObjectArray;

public final class CleanupViewModel extends v0_2 {
    public static final n0_2 FACTORY = new n0_2(2);
    public final SparseObjectArray observers = new SparseObjectArray();
    public boolean cleared = false;

    // Destroys every held entry, then empties the array in place.
    @Override
    public final void b() {
        SparseObjectArray entries = this.observers;
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            // Every stored value must be an ObserverEntry, or this cast throws ClassCastException
            // partway through the destroy pass.
            ObserverEntry entry = (ObserverEntry) entries.valueAt(i);
            entry.destroy();
        }
        // The destroy pass reads size(), but clearing walks the raw values array up to count. It
        // then resets count and garbage, so later reads see an empty array with no stale
        // references.
        int count = entries.count;
        Object[] values = entries.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        entries.count = 0;
        entries.garbage = false;
    }
}
