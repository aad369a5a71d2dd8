/*
 * Single-method callback that takes no arguments and returns a boolean.
 */
package app.util.functional;

public interface ConditionCheck {
    boolean check();
}
