/*
 * Routes touch events from a view to one of four static handlers on an ad activity, picking the
 * handler by the index fixed at construction.
 */
package ads.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class TouchDispatcher implements View.OnTouchListener {
    public final InMobiAdActivity activity;
    public final int handlerIndex;

    public TouchDispatcher(InMobiAdActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Index 0 goes to a, 1 to b and 2 to c; any other value, negatives included, goes to d.
        // The handler's boolean is returned unchanged, so the handler decides whether the event
        // counts as consumed.
        return this.handlerIndex != 0 ? this.handlerIndex != 1 ? this.handlerIndex != 2 ? InMobiAdActivity.d(this.activity, view, motionEvent) : InMobiAdActivity.c(this.activity, view, motionEvent) : InMobiAdActivity.b(this.activity, view, motionEvent) : InMobiAdActivity.a(this.activity, view, motionEvent);
    }
}
