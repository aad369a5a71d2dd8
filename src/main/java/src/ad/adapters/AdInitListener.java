/*
 * Receives the callback that fires when the Google Mobile Ads SDK finishes initializing. It opens
 * the interstitial gate on SlotAdLoader and logs each mediation adapter's name, description,
 * latency and initialization state.
 */
package src.ad.adapters;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;


public final class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The gate is set before the status map is inspected, so it opens even when the map is
        // null or an adapter reports that it is not ready.
        SlotAdLoader.interstitialAllowed = true;
        Map<String, AdapterStatus> statuses = initializationStatus.getAdapterStatusMap();
        if (statuses != null) {
            // Entries with a null status are skipped, and the latency is boxed to fit the %d
            // format specifier.
            for (String str : statuses.keySet()) {
                AdapterStatus status = statuses.get(str);
                if (status != null) {
                    Log.e("Ads", String.format("Adapter name: %s, Description: %s, Latency: %d, %s", str, status.getDescription(), Integer.valueOf(status.getLatency()), status.getInitializationState().name()));
                    status.getInitializationState();
                    AdapterStatus.State state = AdapterStatus.State.READY;
                }
            }
        }
        AdAdapter.AdSource prophet = AdAdapter.AdSource.prophet;
    }
}
