/*
 * Dependency-injection factory that returns a fixed flag boxed through Boolean.valueOf, so
 * repeated calls yield the cached Boolean.TRUE or Boolean.FALSE object.
 */
package app.smaato;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class BooleanFactory implements ClassFactory {
    public final int kind;
    public final boolean value;

    /**
     * Takes the value first and the kind second; DiRegistrar passes kinds 0 and 1, which give the
     * same result.
     */
    public BooleanFactory(boolean value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // Every kind yields the stored flag
        if (this.kind != 0) {
            return Boolean.valueOf(this.value);
        }
        return Boolean.valueOf(this.value);
    }
}
