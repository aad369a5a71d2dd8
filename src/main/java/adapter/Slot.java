package adapter;

/**
 * A region of an owner starting at offset and holding capacity entries.
 */
public final class Slot {
    public final int capacity;
    public final SlotOwner owner;
    public final int offset;

    public Slot(SlotOwner slotOwner, int i, int i2) {
        this.capacity = i2;
        this.owner = slotOwner;
        this.offset = i;
    }
}
