/*
 * Single shared ArrayKind instance. The constructor only forwards its int to AppEventDispatcher.
 */
package model.descriptor;

import common.AppEventDispatcher;

public final class ArrayKind extends AppEventDispatcher {
    public static final ArrayKind instance = new ArrayKind(10);

    public ArrayKind(int i) {
        super(i);
    }
}
