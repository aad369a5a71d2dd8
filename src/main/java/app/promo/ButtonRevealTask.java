/*
 * Runnable that, when run, makes a stored TextView visible and enabled. The view is read through
 * buttonOf, so nothing changes when that gate yields null, and any thrown error is swallowed.
 */
package app.promo;

import android.widget.TextView;

final class ButtonRevealTask implements Runnable {
    private final TextView button;

    ButtonRevealTask(TextView button) { this.button = button; }

    public static TextView buttonOf(Object o) {
        if( (ModeGate.getMode()<= 0) )
            return ((ButtonRevealTask) o).button;
        return null;
    }

    @Override
    public void run() {
        try {
            TextView b = buttonOf(this); if( b != null ) {
                LevelGate.setViewVisibility(b,0);
                UiCalls2.setViewEnabled(b,true);
            }
        } catch (Throwable ignored) {}
    }
}
