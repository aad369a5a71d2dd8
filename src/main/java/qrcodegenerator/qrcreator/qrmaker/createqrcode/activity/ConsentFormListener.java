package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import analytics.Analytics;

/** Hears the consent form close (or that none was needed) and logs a failure. */
public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public void onConsentFormDismissed(FormError error) {
        // A null error means the form closed normally or no form was needed, so only real failures
        // are logged.
        if (error != null) {
            Analytics.getInstance().logEventWithParam("consent_form_fail", "reason", error.getMessage());
        }
    }
}
