/*
 * Touch listener that watches gestures on the edit screen to spot a horizontal swipe and log it
 * once, keeping the gesture state (start point, swiping flag, logged flag) on the activity. Every
 * branch returns false, so no event is consumed and the view's own handling still runs.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.MotionEvent;
import android.view.View;


import analytics.Analytics;

public final class EditSwipeTouchListener implements View.OnTouchListener {
    public final EditActivity activity;
    public final int touchSlop;

    public EditSwipeTouchListener(EditActivity activity, int touchSlop) {
        this.activity = activity;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        EditActivityCompanion companion = EditActivity.Companion;
        switch(event.getActionMasked()) {
            // ACTION_DOWN records the start point and resets the swipe flag for the new gesture.
            case 0:
                this.activity.startX = event.getX();
                this.activity.startY = event.getY();
                this.activity.isSwiping = false;
                return false;
            case 1:
            // ACTION_UP and ACTION_CANCEL end the gesture; swipeLogged is not reset, so later
            // swipes are not logged again.
            case 3:
                this.activity.isSwiping = false;
                return false;
            case 2:
                // A mostly horizontal move beyond the slop counts as a swipe; the event is logged only once
                if (!this.activity.isSwiping) {
                    float deltaX = Math.abs(event.getX() - this.activity.startX);
                    float deltaY = Math.abs(event.getY() - this.activity.startY);
                    // With a slop of 8, a move of 12 px across and 5 px down counts as a swipe; 12
                    // across and 15 down does not.
                    if (deltaX > (float)this.touchSlop && deltaX > deltaY) {
                        if (!this.activity.swipeLogged) {
                            Analytics.getInstance().logEvent("edit_swipe");
                            activity.swipeLogged = true;
                        }

                        this.activity.isSwiping = true;
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
