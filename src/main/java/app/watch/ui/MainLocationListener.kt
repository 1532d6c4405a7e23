/*
 * Receives platform location updates and hands them to the activity. It stores the raw fix, then
 * asks for the best location, optionally broadcasts it over the mesh and refreshes the nearby
 * list, and finally updates distance and stage info. The status and provider callbacks do nothing.
 */
package app.watch.ui

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.example.mapfest2.watch.presentation.MainActivity

class MainLocationListener(private val activity: MainActivity) : LocationListener {

    override fun onLocationChanged(loc: Location) {
        activity.lastFusedLocation.value = loc
        // If no best location is available, the update stops here, although the raw fix has
        // already been stored.
        val best = activity.getBestLocation() ?: return
        
        // Broadcast location over BLE mesh every update if enabled
        if (activity.bleMeshManager != null && activity.isBleMeshEnabled()) {
            activity.bleMeshManager.broadcastLocation(best, isSos = false)
            activity.refreshNearbyList()
        }
        
        activity.updateDistance(best)
        activity.updateStageInfo()
    }

    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?
    ) {
        // no-op
    }

    override fun onProviderEnabled(provider: String) {
        // no-op
    }

    override fun onProviderDisabled(provider: String) {
        // no-op
    }
}
