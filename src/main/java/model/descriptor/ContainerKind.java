/*
 * Abstract layer over AppEventDispatcher with no members of its own; ClassKindType extends it.
 */
package model.descriptor;

import common.AppEventDispatcher;

public abstract class ContainerKind extends AppEventDispatcher {
    public ContainerKind(int i) {
        super(i);
    }
}
