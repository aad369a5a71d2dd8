/*
 * Click listener that stores a dialog and a context and, on click, passes them with the clicked
 * view to UpdateChecker.showUpdateDialog2. The fields are read back through helper accessors on
 * this instance, and the call happens only when StateDecoderFlag's state flag is zero or higher.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

// アップデートダイアログのボタンクリックリスナ
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public DialogButtonClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static void handleDialogClick(Object dialog, Object context, Object view) {
        if (StateDecoderFlag.getStateFlag() >= 0) {
            UpdateChecker.showUpdateDialog2((Dialog) dialog, (Context) context, (View) view);
        }
    }

    @Override
    public final void onClick(View v) {
        handleDialogClick(LevelGate.getFieldDialog(this), UiCalls2.getFieldContext(this), v);
    }
}
