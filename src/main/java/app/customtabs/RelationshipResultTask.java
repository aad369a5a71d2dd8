/*
 * Main-thread task that delivers one relationship validation result, unpacked by the callback
 * stub, to the stub's callback.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipResultTask implements Runnable {
    public final CustomTabsCallbackStub stub;
    public final int resultCode;
    public final Uri relationUri;
    public final boolean validated;
    public final Bundle extras;

    public RelationshipResultTask(CustomTabsCallbackStub stub, int resultCode, Uri relationUri, boolean validated, Bundle extras) {
        this.stub = stub;
        this.resultCode = resultCode;
        this.relationUri = relationUri;
        this.validated = validated;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Runs only after the stub has posted it, and the stub posts it only when its callback is
        // non-null, so the callback is not null here.
        this.stub.callback.onRelationshipValidationResult(this.resultCode, this.relationUri, this.validated, this.extras);
    }
}
