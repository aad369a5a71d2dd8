/*
 * Touch listener that cancels the view Animation currently attached to a given view as soon as the
 * user presses or drags on it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.view.MotionEvent;
import android.view.View;

public final class AnimationCancelTouchListener implements View.OnTouchListener {
    public final int mode;
    public final View view;

    public AnimationCancelTouchListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public boolean onTouch(View touchedView, MotionEvent event) {
        switch (mode){
            case 0:
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; returning false leaves the event
                // unconsumed, so the view's normal touch and click handling still runs.
                if (event.getAction() == 0 || event.getAction() == 2) {
                    View target = this.view;
                    if (target.getAnimation() != null) {
                        target.getAnimation().cancel();
                    }
                }
                return false;
            // Any mode other than 0 takes this branch, with the same effect.
            default:
                if (event.getAction() == 0 || event.getAction() == 2) {
                    View target = this.view;
                    if (target.getAnimation() != null) {
                        target.getAnimation().cancel();
                    }
                }

                return false;
        }
    }
}
