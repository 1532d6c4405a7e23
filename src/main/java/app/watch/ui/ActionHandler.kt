/*
 * Runs one of three actions picked by an integer code, casting target and arg differently for
 * each. Codes 0 and 1 work on a WatchMapView held in a MutableState, then write the outcome into a
 * second state passed as arg and return Unit. Any other code treats target as a WatchCompassView
 * and arg as a Context, and returns a decoded Movie or null.
 */
package app.watch.ui

import android.content.Context
import android.graphics.Movie
import androidx.compose.runtime.MutableState
import com.example.mapfest2.watch.presentation.WatchCompassView
import com.example.mapfest2.watch.presentation.WatchMapView

class ActionHandler(private val action: Int, private val target: Any, private val arg: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (this.action) {
            0 -> {
                val value = (this.target as MutableState<*>).value
                val view = value as WatchMapView?
                var newVal = 0
                if (view != null) {
                    // Any nonzero mode becomes 0 and 0 becomes 1, so a mode of 2 goes to 0 and
                    // then to 1 on the next call.
                    view.activeOverlayMode = if (view.activeOverlayMode != 0) 0 else 1
                    newVal = view.activeOverlayMode
                }
                (this.arg as MutableState<Int>).value = newVal
            }
            1 -> {
                val value2 = (this.target as MutableState<*>).value
                val view2 = value2 as WatchMapView?
                if (view2 != null) {
                    // A scale of 0.5 centers on the target; 0.6 or above fits the overlay instead.
                    if (view2.scale < 0.6f) {
                        view2.centerOnTarget()
                    } else {
                        view2.fitOverlay()
                    }
                }
                // The flag is flipped even when no view is present.
                val obj = this.arg as MutableState<Boolean>
                obj.value = !obj.value
            }
            else -> {
                val compassView = this.target as WatchCompassView
                val context = this.arg as Context
                var movie: Movie? = null
                try {
                    // A missing resource gives id 0 and leaves movie null; any exception from
                    // lookup, opening or decoding is swallowed and also returns null.
                    val resId = compassView.getResources().getIdentifier("fire_bg", "raw", context.getPackageName())
                    if (resId != 0) {
                        movie = compassView.getResources().openRawResource(resId).use { Movie.decodeStream(it) }
                    }
                } catch (_: Exception) {}
                return movie
            }
        }
        return Unit
    }
}
