package app.video;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.util.fi.Supplier;

/**
 * <p>Supplies the COPPA setting of the SDK</p>
 */
public final class CoppaSupplier implements Supplier<Boolean> {

    /**
     * May be null, passed straight from the SDK setting.
     */
    @Nullable
    @Override
    public Boolean get() {
        return SmaatoSdk.getCoppa();
    }

}
