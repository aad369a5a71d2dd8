/*
 * Abstract layer over AppEventDispatcher with no members of its own; ScalarKind extends it.
 */
package model.descriptor;

import common.AppEventDispatcher;

public abstract class NumericKind extends AppEventDispatcher {
    public NumericKind(int i) {
        super(i);
    }
}
