/*
 * Focus listener that stores a mode at construction but ignores every focus change, whatever the
 * mode.
 */
package app.barcode.ui;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusChangeListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
        }
    }
}
