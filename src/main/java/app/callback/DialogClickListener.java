/*
 * Routes a dialog button click to one of four static handlers chosen by actionId, passing along
 * the stored target, the dialog and the clicked button.
 */
package app.callback;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Xb;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int actionId;

    public final Object target;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ids 0, 1 and 2 need a JsResult target, and any other id needs a NativeAdPresenter
        // target; a mismatched pair fails with ClassCastException only when the click arrives.
        switch (actionId) {
            case 0 -> Xb.b((JsResult) target, dialog, which);
            case 1 -> Xb.c((JsResult) target, dialog, which);
            case 2 -> Xb.a((JsResult) target, dialog, which);
            default -> NativeAdPresenter.a((NativeAdPresenter) target, dialog, which);
        }
    }
}
