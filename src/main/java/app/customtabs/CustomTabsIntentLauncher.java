/*
 * Opens a URL in a custom tab, using an intent and activity options prepared beforehand.
 */
package app.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class CustomTabsIntentLauncher {
    public final Intent intent;
    public final Bundle options;

    public CustomTabsIntentLauncher(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.options = bundle;
    }

    public final void launchUrl(Context context, Uri uri) {
        Intent intent = this.intent;
        // This writes the URI into the stored intent itself, so each launch overwrites the data
        // set by the one before.
        intent.setData(uri);
        ContextCompat.startActivity(context, intent, this.options);
    }
}
