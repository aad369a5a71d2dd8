package app.collections;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class Lists {
    private Lists() {
    }

    /** A new list with the items of a, then those of b. */
    public static <T> ArrayList<T> concat(List<? extends T> a, List<? extends T> b) {
        // The capacity covers both lists, so adding never grows the list. A null a or b throws.
        ArrayList<T> all = new ArrayList<>(a.size() + b.size());
        all.addAll(a);
        all.addAll(b);
        return all;
    }
}
