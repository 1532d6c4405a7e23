/*
 * Copies a fixed set of map inputs onto a WatchMapView each time it is invoked, then asks the view
 * to redraw. The argument must be a WatchMapView, so any other value, null included, fails the
 * cast.
 */
package app.watch.ui

import app.kml.MapPoint
import app.kml.OverlayInfo
import com.example.mapfest2.watch.presentation.WatchMapView

class MapViewUpdater(
    private val overlays: List<OverlayInfo>,
    private val points: List<MapPoint>,
    private val userLat: Double?,
    private val userLon: Double?,
    private val userHeading: Float,
    private val targetPoint: MapPoint?,
    private val onPointTapped: (MapPoint) -> Unit,
    private val batterySaver: Boolean,
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        val view = view as WatchMapView
        view.overlays = this.overlays
        view.points = this.points
        view.userLat = this.userLat
        view.userLon = this.userLon
        view.userHeading = this.userHeading
        view.targetPoint = this.targetPoint
        view.onPointTapped = this.onPointTapped
        view.batterySaver = this.batterySaver
        // Called after every field is assigned, so the next draw sees the whole set of new values
        // together.
        view.invalidate()
        return Unit
    }
}
