/*
 * Show listener shaped like LayoutShowListener but routed to a different PromoDialogHelper
 * handler. On show it passes its layout, read through UiCalls2, and the dialog when UiCalls' gate
 * state is below zero.
 */
package app.promo;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class LayoutShowListenerB
        implements DialogInterface.OnShowListener {

    public final LinearLayout layout;

    public LayoutShowListenerB(LinearLayout layout) {
        this.layout = layout;
    }

    public static void onLayoutShow(Object layout, Object dialog) {
        if (UiCalls.getGateState() < 0) {
            PromoDialogHelper._lambda$zenx$9((LinearLayout) layout, (DialogInterface) dialog);
        }
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        onLayoutShow(UiCalls2.getShowLayout(this), dialog);
    }
}
