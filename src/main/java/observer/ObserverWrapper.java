/*
 * A Callback that holds a SingleObserverEmitter and adds no methods of its own.
 */
package observer;

import functional.Callback;

public final class ObserverWrapper implements Callback {
    public final SingleObserverEmitter delegate;

    public ObserverWrapper(SingleObserverEmitter delegate) {
        this.delegate = delegate;
    }
}
