/*
 * Touch listener that turns each ACTION_UP into a click on the wrapped listener, passing the
 * touched view. It returns true for every event and so consumes all touches, which means the
 * view's own click, long-press and pressed-state handling never run.
 */
package app.promo;

import android.view.MotionEvent;
import android.view.View;

final class TouchClickForwarder implements android.view.View.OnTouchListener {
    private final View.OnClickListener listener;

    TouchClickForwarder(View.OnClickListener listener) { this.listener = listener; }

    public static View.OnClickListener listenerOf(Object o) {
        if( (ConfigGate.getConfigState()<= 0) )
            return ((TouchClickForwarder) o).listener;
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if( (event != null)
                && (LevelGate.getActionMasked(event) == MotionEvent.ACTION_UP) ) {
            View.OnClickListener listener = listenerOf(this);
            if( listener != null )
                LevelGate.invokeClick( listener, v);
        }
        return true;
    }
}
