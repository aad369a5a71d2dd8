/*
 * Click listener that carries six values: a flag array, preferences, a switch, a layout, a dialog
 * and an activity. On click it hands all six, with the view, to PromoDialogHelper's handler when
 * StateGate's value is zero or above. onClick reads each value through a separate accessor in
 * UiCalls or UiCalls2 rather than from the fields, so the argument order there must match
 * handleSwitchActivity's parameters.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

public final class SwitchActivityClickListener
        implements View.OnClickListener {

    /**
     * The caller's array object itself is stored, not copied, so element writes through any
     * reference to it are seen here.
     */
    public final boolean[] flags;
    public final SharedPreferences preferences;
    public final Switch toggle;
    public final LinearLayout layout;
    public final Dialog dialog;
    public final Activity activity;

    public SwitchActivityClickListener(boolean[] flags,
                                       SharedPreferences preferences,
                                       Switch toggle,
                                       LinearLayout layout,
                                       Dialog dialog,
                                       Activity activity) {
        this.flags = flags;
        this.preferences = preferences;
        this.toggle = toggle;
        this.layout = layout;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Parameters are typed Object and cast only after the gate check passes. A value of the wrong
     * type then throws ClassCastException, which nothing in this class catches.
     */
    public static void handleSwitchActivity(Object flags,
                                            Object preferences,
                                            Object toggle,
                                            Object layout,
                                            Object dialog,
                                            Object activity,
                                            Object view) {
        if (StateGate.getStateValue() >= 0) {
            PromoDialogHelper._lambda$zenx$3(
                    (boolean[]) flags,
                    (SharedPreferences) preferences,
                    (Switch) toggle,
                    (LinearLayout) layout,
                    (Dialog) dialog,
                    (Activity) activity,
                    (View) view
            );
        }
    }

    @Override
    public final void onClick(View view) {
        handleSwitchActivity(
                UiCalls2.getFlags2(this),
                UiCalls.getPrefsField(this),
                UiCalls2.getSwitch(this),
                UiCalls.getContainerLayout(this),
                UiCalls2.getDialog2(this),
                UiCalls.getActivityField2(this),
                view
        );
    }
}
