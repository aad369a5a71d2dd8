/*
 * Abstract layer over AppEventDispatcher with no members of its own; PrimitiveKind extends it.
 */
package model.descriptor;

import common.AppEventDispatcher;

public abstract class ValueKind extends AppEventDispatcher {
    public ValueKind(int i) {
        super(i);
    }
}
