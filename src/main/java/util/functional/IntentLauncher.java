/*
 * Runnable that launches an intent in one of two ways, chosen by constructor argument order. The
 * (Context, Intent) form starts an activity only when Intents.canHandleIntent reports a handler.
 * The (Intent, Context) form passes both to Hd.a.
 */
package util.functional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.inmobi.media.Hd;
import com.smaato.sdk.core.util.Intents;

public final class IntentLauncher implements Runnable {
    public final int kind;
    public final Context context;
    public final Intent intent;

    public IntentLauncher(Context context, Intent intent) {
        this.kind = 0;
        this.context = context;
        this.intent = intent;
    }

    public IntentLauncher(Intent intent, Context context) {
        this.kind = 1;
        this.intent = intent;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                Intent intent = this.intent;
                // When no activity can handle the intent, the method returns quietly and raises no
                // error.
                if (Intents.canHandleIntent(context, intent)) {
                    // outside an activity the intent needs its own task
                    if (!(context instanceof Activity)) {
                        // The flag is added to the caller's own Intent object, so that intent
                        // stays changed after this runs.
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                // Every kind other than 0 ends up here.
                Hd.a(this.intent, this.context);
                return;
        }
    }
}
