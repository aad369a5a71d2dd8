package wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * Joins the scanned Wi-Fi network: turns Wi-Fi on if needed, adds the network (open, WEP or WPA)
 * and connects to it.
 */
@SuppressWarnings("deprecation")
public final class WifiConnectTask extends AsyncTask<WifiParsedResult, Object, Object> {
    private final WifiManager wifiManager;

    public WifiConnectTask(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Object doInBackground(WifiParsedResult... results) {
        // Only the first result is used.
        WifiParsedResult network = results[0];
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            // Wi-Fi takes a moment to come up; wait up to 10 s for it.
            for (int i = 0; i < 20 && !wifiManager.isWifiEnabled(); i++) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    // An interrupt aborts the task before any network is added.
                    return null;
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        // The platform expects the SSID wrapped in double quotes; a null SSID stays null.
        config.SSID = quoted(network.getSsid());
        config.hiddenSSID = network.isHidden();
        String type = network.getNetworkEncryption();
        String password = network.getPassword();
        if ("WEP".equalsIgnoreCase(type) && !TextUtils.isEmpty(password)) {
            config.wepKeys[0] = quotedUnlessHex(password);
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (!TextUtils.isEmpty(type) && !"nopass".equalsIgnoreCase(type) && !TextUtils.isEmpty(password)) {
            config.preSharedKey = quotedUnlessHex(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // addNetwork returns -1 on failure, and in that case nothing is enabled or connected.
        int id = wifiManager.addNetwork(config);
        if (id >= 0) {
            wifiManager.enableNetwork(id, true);
            wifiManager.reconnect();
        }
        return null;
    }

    private static String quoted(String text) {
        return text == null ? null : '"' + text + '"';
    }

    /** A WEP key or a 64-digit PSK given in hex goes as it is; any other text is quoted. */
    private static String quotedUnlessHex(String password) {
        // For example, "0123456789" is 10 hex digits and goes as it is, while "secret" becomes
        // "\"secret\"".
        boolean hex = password.matches("[0-9A-Fa-f]+") && (password.length() == 10 || password.length() == 26
                || password.length() == 58 || password.length() == 64);
        return hex ? password : quoted(password);
    }
}
