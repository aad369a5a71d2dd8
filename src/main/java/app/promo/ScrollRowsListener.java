/*
 * Scroll listener that, on each scroll change, passes its container to
 * PromoDialogHelper.animateVisibleRows. Both the container read and the forwarding call are gated.
 */
package app.promo;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class ScrollRowsListener implements ViewTreeObserver.OnScrollChangedListener {
    private final LinearLayout container;

    ScrollRowsListener(LinearLayout container) {
        this.container = container;
    }

    public static LinearLayout getContainer(Object o) {
        return UiHelper.getConfigGate() < 0 ? ((ScrollRowsListener) o).container : null;
    }

    public static void animateRows(Object o) {
        if (AppUiHelper.getModeGate() <= 0) {
            PromoDialogHelper.animateVisibleRows((LinearLayout) o);
        }
    }

    @Override
    public void onScrollChanged() {
        animateRows(getContainer(this));
    }
}
