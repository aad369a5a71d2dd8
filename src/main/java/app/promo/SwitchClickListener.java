/*
 * Same shape as SwitchActivityClickListener but without the activity. It stores a flag array,
 * preferences, a switch, a layout and a dialog. On click it hands them with the view to a
 * different PromoDialogHelper handler when UiHelper's config gate is zero or below. Values are
 * read back through accessor helpers in AppUiHelper and UiHelper, so their order must line up with
 * onSwitchClick's parameters.
 */
package app.promo;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

public final class SwitchClickListener
        implements View.OnClickListener {

    public final boolean[] flags;
    public final SharedPreferences preferences;
    public final Switch toggle;
    public final LinearLayout layout;
    public final Dialog dialog;

    public SwitchClickListener(boolean[] flags,
                               SharedPreferences preferences,
                               Switch toggle,
                               LinearLayout layout,
                               Dialog dialog) {
        this.flags = flags;
        this.preferences = preferences;
        this.toggle = toggle;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Casts happen only after the gate check. A mismatched argument type throws
     * ClassCastException, which nothing here catches.
     */
    public static void onSwitchClick(Object flags,
                                     Object preferences,
                                     Object toggle,
                                     Object layout,
                                     Object dialog,
                                     Object view) {
        if (UiHelper.getConfigGate() <= 0) {
            PromoDialogHelper._lambda$zenx$1(
                    (boolean[]) flags,
                    (SharedPreferences) preferences,
                    (Switch) toggle,
                    (LinearLayout) layout,
                    (Dialog) dialog,
                    (View) view
            );
        }
    }

    @Override
    public final void onClick(View view) {
        onSwitchClick(
                AppUiHelper.getFlags3(this),
                UiHelper.getPrefs(this),
                UiHelper.getSwitch(this),
                UiHelper.getBodyLayout(this),
                UiHelper.getDialog(this),
                view
        );
    }
}
