package app.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Fixed lists; unlike List.of they may hold null entries. */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        // The array is cloned, so later writes to a passed array do not reach the list.
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
