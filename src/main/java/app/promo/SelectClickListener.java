/*
 * Click listener holding a flag array, a layout and a dialog. It passes them with the clicked view
 * to PromoDialogHelper's select handler when UiHelper's config gate is below zero.
 */
package app.promo;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

public final class SelectClickListener
        implements View.OnClickListener {

    /**
     * The caller's array object itself is stored, not a copy, so element writes through any
     * reference to it are seen here.
     */
    public final boolean[] flags;
    public final LinearLayout layout;
    public final Dialog dialog;

    public SelectClickListener(boolean[] flags, LinearLayout layout, Dialog dialog) {
        this.flags = flags;
        this.layout = layout;
        this.dialog = dialog;
    }

    public static void handleSelect(Object flags, Object layout, Object dialog, Object view) {
        if (UiHelper.getConfigGate() < 0) {
            PromoDialogHelper._lambda$zenx$5((boolean[]) flags, (LinearLayout) layout, (Dialog) dialog, (View) view);
        }
    }

    @Override
    public final void onClick(View view) {
        handleSelect(UiCalls.getFlagArray(this), UiHelper.getSelectLayout(this), UiCalls2.getDialog(this), view);
    }
}
