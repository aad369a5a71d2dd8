/*
 * Nine shared ScalarKind constants, from booleanType to unitType. Each is built with the same
 * argument 10, so within this class only the field holding each one tells them apart. The
 * constructor forwards the int through NumericKind to AppEventDispatcher.
 */
package model.descriptor;

public final class ScalarKind extends NumericKind {
    public static final ScalarKind booleanType = new ScalarKind(10);
    public static final ScalarKind byteType = new ScalarKind(10);
    public static final ScalarKind charType = new ScalarKind(10);
    public static final ScalarKind doubleType = new ScalarKind(10);
    public static final ScalarKind floatType = new ScalarKind(10);
    public static final ScalarKind intType = new ScalarKind(10);
    public static final ScalarKind longType = new ScalarKind(10);
    public static final ScalarKind shortType = new ScalarKind(10);
    public static final ScalarKind unitType = new ScalarKind(10);

    public ScalarKind(int i) {
        super(i);
    }
}
