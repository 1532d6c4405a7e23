/*
 * Reacts to Wear OS ambient-mode transitions by writing flags into the activity's state holders
 * and pausing or resuming its compass sensors. While in ambient mode, each periodic update writes
 * the current time into the search query and refreshes stage info.
 */
package app.watch.ui

import android.util.Log
import androidx.wear.ambient.AmbientLifecycleObserver
import com.example.mapfest2.watch.presentation.MainActivity
import java.util.Calendar

class AmbientCallback(private val activity: MainActivity) : AmbientLifecycleObserver.AmbientLifecycleCallback {
    override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) {
        val isBurnInProtectionRequired = ambientDetails.burnInProtectionRequired
        val isLowBitAmbient = ambientDetails.deviceHasLowBitAmbient
        Log.d(activity.logTag, "onEnterAmbient: burnIn=$isBurnInProtectionRequired, lowBit=$isLowBitAmbient")
        // Entering ambient raises isLoading; onExitAmbient lowers it again.
        activity.isLoading.value = true
        activity.burnInProtection.value = isBurnInProtectionRequired
        activity.isFirstRun.value = isLowBitAmbient
        // Sensors stay paused until onExitAmbient resumes them.
        activity.setCompassSensorsPaused(true)
    }

    override fun onExitAmbient() {
        Log.d(activity.logTag, "onExitAmbient: returning to active interactive mode")
        activity.isLoading.value = false
        activity.setCompassSensorsPaused(false)
    }

    override fun onUpdateAmbient() {
        val cal = Calendar.getInstance()
        // Zero-padded 24-hour time, so 9:05 pm becomes "21:05".
        val timeStr = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        activity.searchQuery.value = timeStr
        activity.updateStageInfo()
    }
}
