package scrolling

import android.view.View
import android.widget.ListView

/**
 * Stand-in (stubs/) for androidx.core's ListViewAutoScrollHelper with its ClampedScroller, as the scroll
 * animation runnable (UiTask) reads them.
 */
abstract class AutoScroller(val view: View, val scrollTarget: ListView, val scroller: Scroller) {
    var running = false
    var needsStart = false
    var needsCancelTouch = false

    abstract fun canScroll(): Boolean

    /** Ramps the scroll speed up from startTime and down from endTime, over rampUp and duration ms. */
    class Scroller(private val rampUp: Long, var duration: Long, var scale: Float) {
        var startTime = 0L
        var endTime = -1L
        var lastTime = 0L
        var progress = 0f

        fun interpolate(time: Long): Float = when {
            time < startTime -> 0f
            endTime < 0 || time < endTime -> 0.5f * ((time - startTime) / rampUp.toFloat()).coerceIn(0f, 1f)
            else -> 1 - progress + progress * ((time - endTime) / duration.toFloat()).coerceIn(0f, 1f)
        }
    }
}
