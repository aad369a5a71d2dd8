/*
 * Mediation adapter for Google Mobile Ads. Its version info is built once in a static initializer.
 * Initialization is reported as succeeded at once, without using the context or configurations. A
 * static hook runs every registered cleanup callback, and a helper pulls the ad space id out of
 * the server parameters.
 */
package com.smaato.sdk.adapters.admob;

import android.content.Context;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.smaato.sdk.core.util.TextUtils;

import java.util.List;

public class SMAAdMobAdapter extends Adapter {
    public static final VersionInfo sdkVersionInfo;
    public static final VersionInfo adapterVersionInfo;

    static {
        VersionInfo info;
        try {
            // "22.7.2" splits into three parts, giving VersionInfo(22, 7, 2). Too few parts or a
            // non-numeric part throws, which falls back to 0.0.0.
            String[] ss = "22.7.2".split("\\.");
            info = new VersionInfo(
                    Integer.parseInt(ss[0]),
                    Integer.parseInt(ss[1]),
                    Integer.parseInt(ss[2]));
        } catch (Exception e) {
            info = new VersionInfo(0, 0, 0);
        }
        sdkVersionInfo = info;
        adapterVersionInfo = new VersionInfo(1, 0, 0);
    }

    public String getSmaatoAdapterVersion() {
        return "22.7.2";
    }

    @Override
    public VersionInfo getVersionInfo() {
        return adapterVersionInfo;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return sdkVersionInfo;
    }

    @Override
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    public static void onDestroy() {
        DestroyActionsList.destroy();
    }

    public String extractAdspaceId(MediationAdConfiguration configuration) {
        // The "parameter" server value is parsed as a query string, and adSpaceId is then looked
        // up without regard to letter case.
        return TextUtils.parseQueryToCaseInsensitiveMap(configuration.getServerParameters().getString("parameter")).get("adSpaceId");
    }
}
