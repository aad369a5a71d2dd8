/*
 * Runnable that makes a stored TextView visible and enabled. A null from the StateGate-checked
 * accessor skips both steps, and any throwable is swallowed.
 */
package app.promo;

import android.view.View;
import android.widget.TextView;

final class ShowButtonTask implements Runnable {
    private final TextView button;

    ShowButtonTask(TextView button) {
        this.button = button;
    }

    public static TextView getButton(Object o) {
        return StateGate.getStateValue() >= 0 ? ((ShowButtonTask) o).button : null;
    }

    @Override
    public void run() {
        try {
            TextView button = getButton(this);
            if (button != null) {
                UiCalls.setVisibility(button, View.VISIBLE);
                UiCalls2.setEnabledState(button, true);
            }
        } catch (Throwable ignored) {
        }
    }
}
