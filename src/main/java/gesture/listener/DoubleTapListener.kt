/*
 * Any nonzero mode treats target as a PinchZoomDetector, storing the tap point as its focus and
 * setting touchState to 1 so its inProgress turns true; mode 0 casts target to GestureViewFactory
 * instead. The tap is always reported consumed.
 */
package gesture.listener

import android.view.GestureDetector
import android.view.MotionEvent
import gesture.pinch.PinchZoomDetector

class DoubleTapListener(val target: Any, val mode: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (mode != 0) {
            // Remember where the double tap happened
            (target as PinchZoomDetector).apply {
                focusX = event.x
                focusY = event.y
                touchState = 1
            }
            return true
        }
        event.x
        val factory = target as GestureViewFactory
        factory.javaClass
        event.y
        return true
    }
}
