/*
 * Single-method callback that takes no arguments and returns nothing, usable as a lambda.
 */
package adapter;

public interface ItemClickListener2 {
    void onClick();
}
