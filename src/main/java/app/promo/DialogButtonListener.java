/*
 * Click listener that, on tap, marks the campaign completed through CampaignPromo and then
 * dismisses its stored dialog. Static accessors return a field only when their gate check passes,
 * and null or 0 otherwise, which is why onClick null-checks the dialog before dismissing it. Any
 * throwable is swallowed.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

final class DialogButtonListener implements View.OnClickListener {
    private final Context context;
    private final int id;
    private final CompoundButton toggle;
    private final Dialog dialog;

    DialogButtonListener(Context context, int id, CompoundButton toggle, Dialog dialog) {
        this.context = context;
        this.id = id;
        this.toggle = toggle;
        this.dialog = dialog;
    }

    public static void markIfDone() {
        if (AppUiHelper.getModeGate() <= 0) {
            CampaignPromo.markCompleted();
        }
    }

    public static int getId(Object o) {
        return StateGate.getStateValue() >= 0 ? ((DialogButtonListener) o).id : 0;
    }

    public static Dialog getDialog(Object o) {
        return UiHelper.getConfigGate() <= 0 ? ((DialogButtonListener) o).dialog : null;
    }

    public static Context getContext(Object o) {
        return StateGate.getStateValue() >= 0 ? ((DialogButtonListener) o).context : null;
    }

    @Override
    public void onClick(View v) {
        try {
            getContext(this);
            getId(this);
            // Runs before the dismissal, so if marking throws, the catch below also skips the
            // dismissal and the dialog stays open.
            markIfDone();
            Dialog dialog = getDialog(this);
            if (dialog != null) {
                UiHelper.dismissDialog(dialog);
            }
        } catch (Throwable ignored) {
        }
    }
}
