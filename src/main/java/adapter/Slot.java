package adapter;

/**
 * One logo row of a LogoAdapter: offset is the row's position in the LogoAdapter, capacity the
 * row's index among the three logo rows.
 */
public final class Slot {
    public final int capacity;
    public final LogoAdapter owner;
    public final int offset;

    public Slot(LogoAdapter slotOwner, int i, int i2) {
        this.capacity = i2;
        this.owner = slotOwner;
        this.offset = i;
    }
}
