/*
 * Runnable that performs a click on the stored skip button through UiCalls2.clickButton. It does
 * nothing when the gated accessor gives null, and it swallows errors.
 */
package app.promo;

import android.widget.Button;

final class SkipButtonHider implements Runnable {
    private final Button skipButton;

    SkipButtonHider(Button skipButton) {
        this.skipButton = skipButton;
    }

    public static Button getSkipButton(Object o) {
        return AppUiHelper.getModeGate() < 0 ? ((SkipButtonHider) o).skipButton : null;
    }

    @Override
    public void run() {
        try {
            Button skipButton = getSkipButton(this);
            if (skipButton != null) {
                UiCalls2.clickButton(skipButton);
            }
        } catch (Throwable ignored) {
        }
    }
}
