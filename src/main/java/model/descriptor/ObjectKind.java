/*
 * Single shared ObjectKind instance. The constructor only forwards its int to AppEventDispatcher.
 */
package model.descriptor;

import common.AppEventDispatcher;

public final class ObjectKind extends AppEventDispatcher {
    public static final ObjectKind instance = new ObjectKind(10);

    public ObjectKind(int i) {
        super(i);
    }
}
