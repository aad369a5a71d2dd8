/*
 * Collapses a message TextView to four lines, with an end ellipsis and a visible "more" view, when
 * it lays out longer than that. A click expands it: the line limit is lifted, the ellipsis removed
 * and the "more" view hidden.
 */
package app.promo;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class ReadMoreToggle implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView message;
    private final TextView more;

    ReadMoreToggle(TextView message, TextView more) {
        this.message = message;
        this.more = more;
    }

    public static TextView getMessage(Object o) {
        return UiCalls.getGateState() <= 0 ? ((ReadMoreToggle) o).message : null;
    }

    public static TextView getMore(Object o) {
        return UiHelper.getConfigGate() <= 0 ? ((ReadMoreToggle) o).more : null;
    }

    @Override
    public void onClick(View v) {
        TextView msg = getMessage(this);
        UiCalls2.applyMaxLines(msg, Integer.MAX_VALUE);
        UiCalls2.applyEllipsize(msg, null);
        UiCalls.setVisibility(getMore(this), View.GONE);
    }

    @Override
    public void onGlobalLayout() {
        TextView msg = getMessage(this);
        // Unregistered before measuring, so later layout passes do not re-run this check and
        // collapse text the user already expanded; these include the pass caused by changing
        // maxLines.
        AppUiHelper.removeOnGlobalLayoutListener(AppUiHelper.getViewTreeObserver(msg), this);
        // A message of exactly four lines or fewer stays as is, with the "more" view hidden.
        if (UiCalls.getLineCount(msg) > 4) {
            UiCalls2.applyMaxLines(msg, 4);
            UiCalls2.applyEllipsize(msg, UiCalls.getEllipsizeEnd());
            UiCalls.setVisibility(getMore(this), View.VISIBLE);
        } else {
            UiCalls.setVisibility(getMore(this), View.GONE);
        }
    }
}
