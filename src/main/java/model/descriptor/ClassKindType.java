/*
 * Four shared ClassKindType constants, all built with the same argument 10. Within this class,
 * nothing tells them apart except the field that holds each one.
 */
package model.descriptor;

public final class ClassKindType extends ContainerKind {
    public static final ClassKindType classInstance = new ClassKindType(10);
    public static final ClassKindType enumInstance = new ClassKindType(10);
    public static final ClassKindType interfaceInstance = new ClassKindType(10);
    public static final ClassKindType objectInstance = new ClassKindType(10);

    public ClassKindType(int i) {
        super(i);
    }
}
