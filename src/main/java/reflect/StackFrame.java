/*
 * An interface for a frame that can return the frame of its caller, so frames can be walked upward
 * one by one.
 */
package reflect;

public interface StackFrame {
    StackFrame getCallerFrame();
}
