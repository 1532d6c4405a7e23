/*
 * Creates a WatchMapView from a Context and copies the map data, user position and tap callback
 * into it. It then publishes the new view through a shared state holder.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState
import app.kml.MapPoint
import app.kml.OverlayInfo
import com.example.mapfest2.watch.presentation.WatchMapView

internal class MapViewFactory(private val overlays: List<OverlayInfo>,
     private val points: List<MapPoint>,
     private val userLat: Double?,
     private val userLon: Double?,
     private val userHeading: Float,
     private val targetPoint: MapPoint?,
     private val onPointTapped: (MapPoint) -> Unit,
     private val startAtFullExtent: Boolean,
     private val batterySaver: Boolean,
     private val viewHolder: MutableState<WatchMapView?>,
) : (Any?) -> WatchMapView {
    override fun invoke(it: Any?): WatchMapView {
        // The argument must be a Context, or the cast throws.
        val context = it as android.content.Context
        return WatchMapView(context).apply {
            this.overlays = this@MapViewFactory.overlays
            this.points = this@MapViewFactory.points
            this.userLat = this@MapViewFactory.userLat
            this.userLon = this@MapViewFactory.userLon
            this.userHeading = this@MapViewFactory.userHeading
            this.targetPoint = this@MapViewFactory.targetPoint
            this.onPointTapped = this@MapViewFactory.onPointTapped
            this.startAtFullExtent = this@MapViewFactory.startAtFullExtent
            this.batterySaver = this@MapViewFactory.batterySaver
            // The fit to the overlay runs only when startAtFullExtent is true, and only after
            // every field above is assigned.
            if (this@MapViewFactory.startAtFullExtent) {
                fitOverlay()
            }
            // The holder gets the same instance that is returned, replacing any view stored by an
            // earlier call.
            viewHolder.value = this
        }
    }
}
