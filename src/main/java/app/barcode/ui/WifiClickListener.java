/*
 * Handles taps on the three Wi-Fi security choices. Each tap highlights option 1, 2 or 3 and
 * stores "WPA", "WEP" or "nopass" as the form's security type.
 */
package app.barcode.ui;

import android.view.View;

public final class WifiClickListener implements View.OnClickListener {
    public final int action;
    public final WifiQrContent form;

    public WifiClickListener(WifiQrContent wifiQrContent, int i) {
        this.action = i;
        this.form = wifiQrContent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WifiQrContent.highlightSecurity(this.form, 1);
                this.form.securityType = "WPA";
                break;
            case 1:
                WifiQrContent.highlightSecurity(this.form, 2);
                this.form.securityType = "WEP";
                break;
            // Any action other than 0 or 1 selects the open network option.
            default:
                WifiQrContent.highlightSecurity(this.form, 3);
                this.form.securityType = "nopass";
                break;
        }
    }
}
