/*
 * Read-only view of a type: its name, its kind, and whether it is nullable or inline. It also
 * exposes indexed entries through getNameAt, getArgument, getAnnotations(int) and isVariance,
 * counted by size. indexOfName maps a name back to its index.
 */
package model.descriptor;

import java.util.List;

import common.AppEventDispatcher;

public interface TypeDescriptor {
    List getAnnotations();

    List getAnnotations(int index);

    TypeDescriptor getArgument(int index);

    AppEventDispatcher getKind();

    String getName();

    String getNameAt(int index);

    int indexOfName(String name);

    boolean isInline();

    boolean isNullable();

    boolean isVariance(int index);

    int size();
}
