/*
 * Builds or refreshes a WatchCompassView from a snapshot of compass state, in the shape of a
 * single-argument function so one class can serve as both the create step and the update step.
 * Both branches copy the same fields in the same order, then apply the custom bitmap layers, an
 * optional custom animation, the style and battery saver. The create branch returns the new view,
 * while the update branch changes the passed view, asks for a redraw and returns Unit.
 */
package app.watch.ui

import android.content.Context
import com.example.mapfest2.watch.presentation.WatchCompassView

// mode 0 creates the view from a Context; any other mode updates an existing view.
internal class CompassViewUpdater(
     private val angle: Float,
     private val distanceText: String,
     private val friendName: String,
     private val timeText: String,
     private val friends: List<WatchFriend>,
     private val userHeading: Float,
     private val rallypointBearing: Float?,
     private val rallypointNav: Boolean,
     private val navigating: Boolean,
     private val closestArtist: String?,
     private val customBitmaps: WatchCustomCompassLayers?,
     private val customAnimation: WatchCustomCompassMeta?,
     private val compassStyle: CompassStyle,
     private val batterySaver: Boolean,
     private val mode: Int,
) : (Any?) -> Any? {
    /**
     * The argument must match the mode: a Context for 0 and a WatchCompassView otherwise, or the
     * cast throws ClassCastException.
     */
    override fun invoke(it: Any?): Any? {
        return when (mode) {
            0 -> WatchCompassView(it as Context, null).apply {
                this.angle = this@CompassViewUpdater.angle
                this.distanceText = this@CompassViewUpdater.distanceText
                this.friendName = this@CompassViewUpdater.friendName
                this.timeText = this@CompassViewUpdater.timeText
                this.friends = this@CompassViewUpdater.friends
                this.userHeading = this@CompassViewUpdater.userHeading
                this.rallypointBearing = this@CompassViewUpdater.rallypointBearing
                this.rallypointNav = this@CompassViewUpdater.rallypointNav
                this.navigating = this@CompassViewUpdater.navigating
                this.closestArtist = this@CompassViewUpdater.closestArtist
                val layers = this@CompassViewUpdater.customBitmaps
                // This call runs even when customBitmaps is null, and then all four layers are
                // passed as null.
                setCustomBitmaps(layers?.bezel, layers?.dial, layers?.pointer, layers?.head)
                // A null customAnimation skips this call entirely, unlike the bitmaps, so on the
                // update path an animation set earlier stays on the view.
                this@CompassViewUpdater.customAnimation?.let { anim ->
                    setCustomAnimation(anim.name, anim.animBezel, anim.animCenter, anim.animGlow, anim.animCogs, anim.animFx)
                }
                compassStyle = this@CompassViewUpdater.compassStyle
                batterySaver = this@CompassViewUpdater.batterySaver
                // New views are made non-clickable, and the update path leaves clickability as it
                // is.
                isClickable = false
            }
            else -> {
                (it as WatchCompassView).apply {
                    this.angle = this@CompassViewUpdater.angle
                    this.distanceText = this@CompassViewUpdater.distanceText
                    this.friendName = this@CompassViewUpdater.friendName
                    this.timeText = this@CompassViewUpdater.timeText
                    this.friends = this@CompassViewUpdater.friends
                    this.userHeading = this@CompassViewUpdater.userHeading
                    this.rallypointBearing = this@CompassViewUpdater.rallypointBearing
                    this.rallypointNav = this@CompassViewUpdater.rallypointNav
                    this.navigating = this@CompassViewUpdater.navigating
                    this.closestArtist = this@CompassViewUpdater.closestArtist
                    val layers = this@CompassViewUpdater.customBitmaps
                    setCustomBitmaps(layers?.bezel, layers?.dial, layers?.pointer, layers?.head)
                    this@CompassViewUpdater.customAnimation?.let { anim ->
                        setCustomAnimation(anim.name, anim.animBezel, anim.animCenter, anim.animGlow, anim.animCogs, anim.animFx)
                    }
                    compassStyle = this@CompassViewUpdater.compassStyle
                    batterySaver = this@CompassViewUpdater.batterySaver
                    // The redraw is requested after every field is set, so one invalidate covers
                    // all the changes.
                    invalidate()
                }
                // The update branch returns Unit, not the view.
                Unit
            }
        }
    }
}
