/*
 * Groups several parameterless startup steps behind one Runnable type, picked by kind. Kinds 0 to
 * 2 forward to static calls on x2_2, InMobiSdk and InMobiUnifiedIdService, and kind 3 loads AAM
 * metadata rules from the Facebook SDK's fetched app settings. Any kind outside 0 to 3 returns
 * without doing anything.
 */
package app.callback;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.aam.MetadataRule;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.inmobi.media.x2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

/** Runs one of several argument-less startup tasks, chosen by {@code kind}. */
public final class SdkInitTask implements Runnable {
    public final int kind;

    public SdkInitTask(int kind) { this.kind = kind; }

    private final void noop() {}

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                x2_2.a();
                return;
            case 1:
                InMobiSdk.b();
                return;
            case 2:
                InMobiUnifiedIdService.a();
                return;
            case 3:
                // Loads the AAM metadata rules unless tracking is limited.
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer.class)) {
                    // The outer try reports any failure against MetadataIndexer.class through
                    // CrashShieldHandler, and the class-level isObjectCrashing check above skips
                    // the whole step when the class is already flagged as crashing.
                    try {
                        Context applicationContext = FacebookSdk.getApplicationContext();
                        if (!AttributionIdentifiers.Companion.isTrackingLimited(applicationContext)) {
                            final MetadataIndexer indexer = MetadataIndexer.INSTANCE;
                            // A second, instance-level guard wraps only the rules update, so a
                            // failure there is reported against INSTANCE and still lets the flag
                            // below be set.
                            if (!CrashShieldHandler.isObjectCrashing(indexer)) {
                                try {
                                    String applicationId = FacebookSdk.getApplicationId();
                                    final FetchedAppSettings queryAppSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false);
                                    // A null settings object or null raw rules leaves the current
                                    // rules as they are; the step still goes on to set the flag.
                                    if (queryAppSettings != null) {
                                        String rawAamRules = queryAppSettings.getRawAamRules();
                                        if (rawAamRules != null) {
                                            MetadataRule.Companion.updateRules(rawAamRules);
                                        }
                                    }
                                } catch (Throwable e) {
                                    CrashShieldHandler.handleThrowable(e, indexer);
                                }
                            }
                            // Set after the rules attempt whether or not it succeeded, but only
                            // when tracking is not limited.
                            MetadataIndexer.a = true;
                        }
                    }
                    catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, MetadataIndexer.class);
                    }
                }
                return;
            default:
                return;
        }
    }
}
