package pricing;

import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

/**
 * The paywalls' plan prices by index, as the billing client last gave them; "" while not loaded.
 */
public final class Navigator {
    private Navigator() {
    }

    /** 0 month, 1 year, 2 lifetime; 21, 22, 23 their original (struck-through) prices. */
    public static String r(int index) {
        AppPreferences prefs = App.instance.userPrefs;
        // Indexes 21–23 are each plan's index plus 21; any other index gives an empty string.
        switch (index) {
            case 0:
                return prefs.getMonthPrice();
            case 1:
                return prefs.getYearlyPrice();
            case 2:
                return prefs.getInAppPrice();
            case 21:
                return prefs.getMonthOriginPrice();
            case 22:
                return prefs.getYearlyOriginPrice();
            case 23:
                return prefs.getInAppOriginPrice();
            default:
                return "";
        }
    }
}
