/*
 * Caches the first result of a delegate factory with double-checked locking, so every later get
 * returns that object; instance must hold UNSET and delegate must be assigned before the first
 * call.
 */
package di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ScopedClassFactory implements ClassFactory {

    public static final Object UNSET = new Object();

    public volatile ClassFactory delegate;
    public volatile Object instance;

    @Override
    public Object get(DiConstructor diConstructor) {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get(diConstructor);

                    // Java locks are reentrant, so the delegate may call back into get on this
                    // thread and store a value first; differing results then throw.
                    final Object currentInstance = instance;
                    if (currentInstance != UNSET && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning" +
                                " different results: " + currentInstance + " & " + result + '.' +
                                " This is likely due to a circular dependency.");
                    }

                    instance = result;
                    // Once a result is stored the delegate is dropped, and the unlocked fast path
                    // no longer needs it.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
