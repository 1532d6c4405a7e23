/*
 * Adapts a three-argument callback to one of three targets chosen by kind. Kind 0 writes a
 * percentage into a MutableState<Int>. Kind 1 treats the arguments as a peer name and coordinates,
 * raises a mesh SOS alert on MainActivity and starts navigation to that peer. Any other kind
 * forwards percent, downloaded and total to a function target. The arguments are cast without
 * checks, so a mismatched target or argument type throws ClassCastException.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState
import app.kml.MapPoint
import android.location.Location
import com.example.mapfest2.watch.presentation.MainActivity

class MeshCallback(
    val target: Any,
    val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val progress = target as MutableState<Int>
                val percent = p1 as Int
                progress.value = percent
                Unit
            }
            1 -> {
                val peerName = p1 as String
                val lat = p2 as Double
                val lng = p3 as Double
                val activity = target as MainActivity
                activity.alertSender.value = "🚨 BLE MESH SOS"
                val msg: String = peerName + " needs help nearby!"
                activity.alertMessage.value = msg
                activity.vibrateShort()
                activity.setNavTarget(MapPoint(peerName, peerName, "SOS", lat, lng))
                activity.setNavigating(true)
                activity.setDestinationName(peerName)
                val loc: Location? = activity.getBestLocation()
                // The distance is refreshed only when the activity has a location, otherwise it is
                // left for a later update.
                if (loc != null) {
                    activity.updateDistance(loc)
                }
            }
            else -> {
                val percent = p1 as Int
                val downloaded = p2 as Long
                val total = p3 as Long
                @Suppress("UNCHECKED_CAST")
                (target as (Any?, Any?, Any?) -> Any?).invoke(percent, downloaded, total)
                Unit
            }
        }
        return Unit
    }
}
