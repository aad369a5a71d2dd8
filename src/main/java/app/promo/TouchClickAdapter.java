/*
 * Touch listener that turns each ACTION_UP into a click on its wrapped listener. It returns true
 * for every event, including null and non-up events, so the view's own touch handling never
 * receives them.
 */
package app.promo;

import android.view.MotionEvent;
import android.view.View;

final class TouchClickAdapter implements View.OnTouchListener {
    private final View.OnClickListener listener;

    TouchClickAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener getListener(Object o) {
        return AppUiHelper.getModeGate() <= 0 ? ((TouchClickAdapter) o).listener : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && UiCalls.getActionMasked(event) == MotionEvent.ACTION_UP) {
            View.OnClickListener l = getListener(this);
            if (l != null) UiCalls.invokeClick(l, v);
        }
        return true;
    }
}
