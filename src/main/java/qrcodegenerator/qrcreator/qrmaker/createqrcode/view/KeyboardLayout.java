package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical area that holds the current type's form. It reports when the soft keyboard opens
 * or closes, judged by the area losing or regaining more than a quarter of its height.
 */
public class KeyboardLayout extends LinearLayout {
    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean keyboardShown;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (old height 0) and width changes, so only a pure height change
        // counts as the keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        int change = oldh - h;
        boolean shown = keyboardShown;
        // E.g. 1600 to 1000 px: a drop of 600 exceeds 1600 / 4 = 400, so the keyboard is shown.
        // 1000 back to 1600: a rise of 600 exceeds 1000 / 4 = 250, so it is hidden.
        if (change > oldh / 4) {
            shown = true;
        } else if (-change > h / 4) {
            shown = false;
        }
        // The listener hears only real state changes, with the height change as the keyboard's
        // height.
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardStateChanged(shown, Math.abs(change));
            }
        }
    }
}
