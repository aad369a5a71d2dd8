/*
 * Callback contract with a completion signal and a separate delivery of one untyped result.
 */
package viewmodel;

public interface ViewCallback {
    void onComplete();
    void onResult(Object result);
}
