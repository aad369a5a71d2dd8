/*
 * Show listener that hands its stored layout and the shown dialog to PromoDialogHelper's handler
 * when UiCalls' gate state is below zero. Otherwise, showing the dialog triggers nothing here.
 */
package app.promo;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class LayoutShowListener
        implements DialogInterface.OnShowListener {

    public final LinearLayout layout;

    public LayoutShowListener(LinearLayout layout) {
        this.layout = layout;
    }

    public static void showLayout(Object layout, Object dialog) {
        if (UiCalls.getGateState() < 0) {
            PromoDialogHelper._lambda$zenx$6((LinearLayout) layout, (DialogInterface) dialog);
        }
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        showLayout(UiHelper.getLayout(this), dialog);
    }
}
