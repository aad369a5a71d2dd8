/*
 * Checked-change listener that forwards the stored SharedPreferences, the toggled button and its
 * new checked state to PromoDialogHelper. It does so only when UiHelper's config gate is below
 * zero, so any preference write on toggle happens in that helper, not here.
 */
package app.promo;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class PreferenceToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    public final SharedPreferences preferences;

    public PreferenceToggleListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void applyPreference(Object preferences, Object button, boolean checked) {
        if (UiHelper.getConfigGate() < 0) {
            PromoDialogHelper._lambda$zenx$0((SharedPreferences) preferences, (CompoundButton) button, checked);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        applyPreference(UiHelper.getSharedPrefs(this), button, checked);
    }
}
