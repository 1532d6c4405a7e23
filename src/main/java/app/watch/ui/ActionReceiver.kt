/*
 * Routes a received broadcast by kind: kind 0 refreshes the compass on a MainActivity target, and
 * every other kind calls onBroadcast on a BroadcastListener target.
 */
package app.watch.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.watch.system.BroadcastListener
import com.example.mapfest2.watch.presentation.MainActivity

class ActionReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                activity.refreshCompassState()
                // The style is reapplied only when the stored preference is CUSTOM; a missing key
                // reads as SPACE_GAIA and skips it.
                if (activity.prefs.getString("compassStyle", "SPACE_GAIA") == "CUSTOM") {
                    activity.setCompassStyle(CompassStyle.CUSTOM)
                }
            }
            else -> {
                (target as BroadcastListener).onBroadcast()
            }
        }
    }
}
