package navigation;

import android.app.Activity;
import android.content.Intent;

import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNewUser;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingActivityNotification;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingCreateRestrictionsActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.billing.VipBillingLoyalActivity;

/**
 * Opens the paywall for the user's state and the place it was called from ({@code from}: "wel",
 * "home", "mine", "limit", "qrResult"...; {@code source}: the caller's variant), with the extras
 * the paywalls read. From the welcome guide the create screen opens beneath it, so closing the
 * paywall goes on to it.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void openVip(Activity activity, String from, String source) {
        // With no screen to start from, nothing opens.
        if (activity == null) {
            return;
        }
        // The paywall is chosen from the current prefs on each call, so a discount that starts
        // later changes the page.
        Intent paywall = new Intent(activity, paywallFor(from, App.instance.userPrefs));
        paywall.putExtra("from", from);
        paywall.putExtra("source", source);
        // The array order is the back stack: create first, the paywall on top.
        if ("wel".equals(from)) {
            Intent create = new Intent(activity, CreateActivity.class);
            create.putExtra("from", from);
            create.putExtra("source", source);
            activity.startActivities(new Intent[]{create, paywall});
        } else {
            activity.startActivity(paywall);
        }
    }

    /**
     * The create limit has its own page; a running special discount (3, 5, 6 or 8) opens its
     * offer; a user in the first day gets the new-user offer, later the loyal-user offer.
     */
    static Class<? extends Activity> paywallFor(String from, AppPreferences prefs) {
        // limit is checked before the discount, so a running discount never replaces the
        // create-limit page.
        if ("limit".equals(from)) {
            return VipBillingCreateRestrictionsActivity.class;
        }
        switch (prefs.getVipSpecialDiscount()) {
            case 3:
            case 5:
            case 6:
            case 8:
                return VipBillingActivityNotification.class;
            default:
                // Any other discount value, including 0, falls through to the new-user or
                // loyal-user split.
                return prefs.getNewUser() ? VipBillingActivityNewUser.class : VipBillingLoyalActivity.class;
        }
    }
}
