/*
 * Keeps span and focus state for a zoom gesture and turns it into a scale factor. Its
 * GestureDetector reports double taps to a mode 1 DoubleTapListener, which sets focus and
 * touchState. A nonzero touchState switches scaleFactor from a plain span ratio to a damped,
 * direction-aware one.
 */
package gesture.pinch

import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import gesture.listener.DoubleTapListener
import pg.ScaleListener

class PinchZoomDetector(val context: Context, val listener: ScaleListener) {
    /**
     * Doubled slop is the minimum initialSpan before double-tap scaling takes effect.
     */
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2
    val detector = GestureDetector(context, DoubleTapListener(this, 1))
    var touchState = 0
    var currentSpan = 0f
    var initialSpan = 0f
    var gestureActive = false
    var prevSpan = 0f
    var focusX = 0f
    var focusY = 0f
    val zoomEnabled = true
    val scrollEnabled = true
    var zoomOut = false
    val inProgress: Boolean
        get() = touchState != 0

    val scaleFactor: Float
        get() {
            val scaled = inProgress
            val f = 1.0f
            if (!scaled) {
                val baseSpan = initialSpan
                // A non-positive initial span gives 1 rather than dividing by it.
                return if (baseSpan > 0.0f) currentSpan / baseSpan else f
            }
            val horizontal = zoomOut && currentSpan < initialSpan || !zoomOut && currentSpan > initialSpan
            // Half the relative change: initialSpan 200 and currentSpan 300 give 0.25, so 1.25, or
            // 0.75 when zoomOut is true. It is computed before the slop check, whose first branch
            // discards it.
            val scale = Math.abs(1 - currentSpan / initialSpan) * 0.5f
            // Spans within the touch slop leave the scale unchanged
            return when {
                initialSpan <= touchSlop -> f
                horizontal -> f + scale
                else -> f - scale
            }
        }
}
