/*
 * Click handler that records the promo as completed and dismisses its dialog. markDialogCompleted
 * calls PromoDialogManager.markCompleted only while ModeGate.getMode() is negative, and the dialog
 * is dismissed only when dialogOf returns one. Errors are swallowed, so a click never throws out
 * of onClick.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DialogCloseListener implements android.view.View.OnClickListener {
    private final Context context;
    private final int id;
    private final android.widget.CompoundButton toggle;
    private final Dialog dialog;

    DialogCloseListener(Context context, int id, android.widget.CompoundButton toggle, Dialog dialog) {
        this.context = context;
        this.id = id;
        this.toggle = toggle;
        this.dialog = dialog;
    }

    /**
     * Returns the stored id only while LevelGate.getGateState() is at most zero and 0 otherwise,
     * so a caller cannot tell a real id of 0 from a closed gate.
     */
    public static int idOf(Object o) {
        if( (LevelGate.getGateState()<= 0) )
            return ((DialogCloseListener) o).id;
        return 0;
    }

    public static void markDialogCompleted() {
        if( (ModeGate.getMode()< 0) )
            PromoDialogManager.markCompleted();
    }

    public static Dialog dialogOf(Object o) {
        if( (ConfigGate.getConfigState()< 0) )
            return ((DialogCloseListener) o).dialog;
        return null;
    }

    public static Context contextOf(Object o) {
        if( (ModeGate.getMode()< 0) )
            return ((DialogCloseListener) o).context;
        return null;
    }

    @Override
    public void onClick(View view) {
        try {
            contextOf(this);
            idOf(this);
            // Completion is recorded before the dismiss, so it still stands if dismissing throws.
            markDialogCompleted();
            Dialog dialog = dialogOf(this); if( dialog != null )
                ConfigGate.dismissDialog(dialog);
        } catch (Throwable ignored) {}
    }
}
