/*
 * Supplier that returns UIUtils' display size in DP for the Application taken from the
 * DiConstructor it was built with.
 */
package app.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Supplier;

/**
 * <p>Supplies display size in DP</p>
 */
public final class DisplaySizeSupplier implements Supplier {

    @NonNull
    public final DiConstructor diConstructor;

    public DisplaySizeSupplier(@NonNull DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Nullable
    @Override
    public Object get() {
        // The Application is looked up from DI on every call, so nothing is cached between calls;
        // the raw Supplier type makes the result a plain Object.
        return UIUtils.getDisplaySizeInDp(diConstructor.get(Application.class));
    }

}
