/*
 * Two shared PrimitiveKind constants, primary and secondary, built the same way with argument 10.
 */
package model.descriptor;

public final class PrimitiveKind extends ValueKind {
    public static final PrimitiveKind primary = new PrimitiveKind(10);
    public static final PrimitiveKind secondary = new PrimitiveKind(10);

    public PrimitiveKind(int i) {
        super(i);
    }
}
