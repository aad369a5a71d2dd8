/*
 * Click listener holding a flag array, a layout and a dialog. It passes them with the clicked view
 * to PromoDialogHelper's confirm handler when AppUiHelper's mode gate is zero or below.
 */
package app.promo;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

public final class ConfirmClickListener
        implements View.OnClickListener {

    /**
     * The caller's array object itself is stored, not a copy, so element writes made through any
     * reference to it are seen here.
     */
    public final boolean[] flags;
    public final LinearLayout layout;
    public final Dialog dialog;

    public ConfirmClickListener(boolean[] flags, LinearLayout layout, Dialog dialog) {
        this.flags = flags;
        this.layout = layout;
        this.dialog = dialog;
    }

    public static void handleClick(Object flags, Object layout, Object dialog, Object view) {
        if (AppUiHelper.getModeGate() <= 0) {
            PromoDialogHelper._lambda$zenx$8((boolean[]) flags, (LinearLayout) layout, (Dialog) dialog, (View) view);
        }
    }

    @Override
    public final void onClick(View view) {
        handleClick(UiCalls2.getFlags(this), UiCalls2.getLayout(this), UiCalls.getSecondDialog(this), view);
    }
}
