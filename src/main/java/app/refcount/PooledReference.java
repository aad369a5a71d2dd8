/*
 * Keeps one atomic int per list node, updated only through STATE_UPDATER, that packs a pointer
 * count above bit 16 and a cleaned-slot count below it. tryRetain adds a pointer unless the node
 * is already reclaimable. releasePointer removes a pointer and reports whether that made the node
 * reclaimable. incrementPointers adds one to the low half and unlinks the node once the whole
 * value equals getPointerLimit. Reclaimable means zero pointers, cleaned count equal to the limit,
 * and a successor node linked.
 */
package app.refcount;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import coroutines.ContinuationType;
import sync.Reclaimable;

public abstract class PooledReference extends ListNode implements Reclaimable {
    public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(PooledReference.class, "cleanedAndPointers$volatile");
    public final long id;
    // High 16 bits hold the pointer count, the low bits the number of cleaned slots.
    private volatile int cleanedAndPointers$volatile;

    public PooledReference(long j, PooledReference pooledReference, int i) {
        super(pooledReference);
        this.id = j;
        // The initial pointer count goes into the high half, e.g. i = 2 gives 2 << 16 = 131072
        // with nothing cleaned.
        this.cleanedAndPointers$volatile = i << 16;
    }

    @Override
    public final boolean isReclaimable() {
        if (STATE_UPDATER.get(this) == getPointerLimit() && getNext() != null) {
            return true;
        }
        return false;
    }

    public final boolean releasePointer() {
        // Subtracting 65536 removes one pointer, e.g. 65536 + limit becomes limit, which returns
        // true when a successor is linked.
        if (STATE_UPDATER.addAndGet(this, -65536) == getPointerLimit() && getNext() != null) {
            return true;
        }
        return false;
    }

    public final void incrementPointers() {
        if (STATE_UPDATER.incrementAndGet(this) == getPointerLimit()) {
            remove();
        }
    }

    public final boolean tryRetain() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int i;
        do {
            atomicIntegerFieldUpdater = STATE_UPDATER;
            i = atomicIntegerFieldUpdater.get(this);
            // A reclaimable node refuses the pointer outright; the loop repeats only when another
            // thread changed the value between get and compareAndSet.
            if (i == getPointerLimit() && getNext() != null) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, i, i + 65536));
        return true;
    }

    public abstract int getPointerLimit();

    public abstract void visit(int i, ContinuationType continuationType);
}
