/*
 * Single-method callback that maps one untyped value to another untyped value.
 */
package app.util.functional;

public interface ValueMapper {
    Object apply(Object value);
}
