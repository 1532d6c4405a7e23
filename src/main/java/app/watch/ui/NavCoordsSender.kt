/*
 * Sends the same coordinate bytes to every node in the given list on the path /start_nav_coords,
 * using the Wearable message client for the activity.
 */
package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

class NavCoordsSender(private val mode: Int, private val activity: MainActivity, private val coords: ByteArray) : (List<Node>) -> Unit {
    override fun invoke(nodes: List<Node>) {
        when (mode) {
            0 -> for (node in nodes) {
                // Each node gets one message for any mode value. An empty list sends nothing, and
                // the returned tasks are not awaited.
                Wearable.getMessageClient(activity).sendMessage(node.id, "/start_nav_coords", coords)
            }
            else -> for (node in nodes) {
                Wearable.getMessageClient(activity).sendMessage(node.id, "/start_nav_coords", coords)
            }
        }
    }
}
