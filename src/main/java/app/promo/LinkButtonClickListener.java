/*
 * Click listener that captures a URL, a context and a dialog at construction. On click, those
 * three values, looked up through helper accessors on this instance, go with the clicked view to
 * UpdateChecker.showUpdateDialog4. The call is made only when ModeGate's mode state is zero or
 * negative; otherwise the click does nothing.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

// アップデートダイアログのリンクボタンクリックリスナ
public final class LinkButtonClickListener implements View.OnClickListener {
    public final String url;
    public final Context context;
    public final Dialog dialog;

    public LinkButtonClickListener(String url, Context context, Dialog dialog) {
        this.url = url;
        this.context = context;
        this.dialog = dialog;
    }

    public static void handleLinkClick(Object url, Object context, Object dialog, Object view) {
        if (ModeGate.getModeState() <= 0) {
            UpdateChecker.showUpdateDialog4((String) url, (Context) context, (Dialog) dialog, (View) view);
        }
    }

    @Override
    public final void onClick(View v) {
        handleLinkClick(UiCalls2.getUrlField(this), ModeGate.getContextFromHolder(this), ModeGate.getDialogField(this), v);
    }
}
