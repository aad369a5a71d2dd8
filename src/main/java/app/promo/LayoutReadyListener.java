/*
 * Show listener that, once its dialog is shown, passes the stored layout and the dialog to
 * PromoDialogHelper's ready handler. It forwards only when StateGate's value is above zero.
 */
package app.promo;

import android.content.DialogInterface;
import android.widget.LinearLayout;

public final class LayoutReadyListener
        implements DialogInterface.OnShowListener {

    public final LinearLayout layout;

    public LayoutReadyListener(LinearLayout layout) {
        this.layout = layout;
    }

    public static void handleReady(Object layout, Object dialog) {
        if (StateGate.getStateValue() > 0) {
            PromoDialogHelper._lambda$zenx$4(
                    (LinearLayout) layout,
                    (DialogInterface) dialog
            );
        }
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        handleReady(UiHelper.getLayout3(this), dialog);
    }
}
