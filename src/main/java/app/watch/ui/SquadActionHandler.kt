/*
 * Runs one of fifteen watch actions, chosen by an integer code fixed at construction, each time
 * the handler is invoked as a no-argument function. Every branch works on the activity's shared
 * observable state, preferences, health manager and squad data, so the handler keeps no state of
 * its own. Most branches finish with Unit, but code 0 returns an ambient observer built from the
 * activity's callback, and code 7 returns the recovery report. Any code outside 0 to 13 falls to
 * the leave-squad branch. Remote upload, clear and removal work is launched on the IO dispatcher
 * in the activity's lifecycle scope, after local state has already changed.
 */
package app.watch.ui

import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.wear.ambient.AmbientLifecycleObserver
import app.kml.LineupSchedule
import app.kml.MapPoint
import app.watch.health.HealthAlert
import com.example.mapfest2.watch.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SquadActionHandler(
    val activity: MainActivity,
    val actionId: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (actionId) {
            0 -> return AmbientLifecycleObserver(activity, activity.ambientCallback)
            1 -> {
                // With no location fix the action ends here and no rally state changes.
                val loc = activity.getBestLocation() ?: return Unit
                val drop = MapPoint("Squad Rally Point", "Squad Rally Point", "Rally", loc.latitude, loc.longitude)
                activity.rallyPoint.value = drop
                activity.setNavTarget(drop)
                activity.setNavigating(true)
                activity.isRallypoint.value = true
                activity.setDestinationName("Squad Rally Point")
                activity.updateDistance(loc)
                activity.vibrateShort()
                Toast.makeText(activity, "\ud83d\udea9 Rally Point Dropped!", Toast.LENGTH_SHORT).show()
                val groupId = activity.getSquadGroupId()
                // The local rally point is set even when not in a squad; only the upload depends
                // on a non-blank group id.
                if (!groupId.isBlank()) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { RallyPointUploader(groupId, loc, activity).upload() }
                }
            }
            2 -> {
                activity.rallyPoint.value = null
                activity.isRallypoint.value = false
                activity.vibrateShort()
                Toast.makeText(activity, "Rally Point Cleared", Toast.LENGTH_SHORT).show()
                val groupId = activity.getSquadGroupId()
                if (!groupId.isBlank()) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { RallyPointClearer(groupId, activity).clear() }
                }
            }
            3 -> activity.setPendingAlert(null)
            4 -> {
                // The toast and the branch below read the mode again after this toggle, so they
                // show the new mode.
                activity.squadMode.value = !activity.isSquadMode()
                Toast.makeText(activity, if (activity.isSquadMode()) "Demo Location: " + activity.getFestivalTitle() else "Hardware GPS Active", Toast.LENGTH_SHORT).show()
                if (activity.isSquadMode()) {
                    val squadMembers = activity.friendStates
                    // Demo friends are seeded only into an empty list, so entries already present
                    // are kept.
                    if (squadMembers.value.isEmpty()) {
                        squadMembers.value = listOf(WatchFriend("", "Kira", "65 YD", 45f, -16711800, 28.5389, -81.4018, "Kinetic Field"), WatchFriend("", "Nova", "120 YD", 135f, -65409, 28.5378, -81.4038, "Circuit Grounds"), WatchFriend("", "Bass Bunny", "190 YD", 220f, -16718337, 28.5401, -81.4025, "Neon Garden"), WatchFriend("", "Pixel", "85 YD", 310f, -10496, 28.5396, -81.4039, "Stereo Bloom"))
                    }
                } else {
                    activity.syncDataItems()
                }
            }
            5 -> {
                val healthManager = activity.healthManager
                healthManager.hydrationLevel = 100f
                healthManager.updateSession(healthManager.uiState.copy(hydrationPercent = 100, minutesUntilNextWater = 60))
                // Stored under "hydration_level" as well as in memory, so the reset is kept in
                // preferences.
                healthManager.prefs.edit().putFloat("hydration_level", 100f).apply()
                val activeAlert = healthManager.activeAlert
                // Only a hydration alert is dismissed here; any other active alert stays.
                if (activeAlert.value == HealthAlert.HYDRATION_CHECK) {
                    activeAlert.value = HealthAlert.NONE
                }
            }
            6 -> activity.healthManager.activeAlert.value = HealthAlert.NONE
            7 -> return activity.healthManager.buildRecoveryReport(activity.getFestivalTitle())
            8 -> {
                activity.alertSender.value = null
                activity.alertMessage.value = null
            }
            9 -> activity.pendingRefresh.value = true
            10 -> activity.festivalLocation.value = null
            11 -> activity.pendingRefresh.value = false
            12 -> {
                // Builds a test set-time alert for the first favorite found on the timeline
                val favoriteArtist = activity.favoriteArtists.value.firstOrNull()
                // These defaults stand when no favorite is set or no stage slot matches.
                var myArtist = favoriteArtist ?: "Subtronics"
                var fallbackStage = "kineticFIELD (EDCO)"
                // Takes the first stage, in map iteration order, with a matching slot; with no
                // favorite, the first stage that has any slot.
                for ((stageName, slots) in activity.timelineStages.value) {
                    val mySlotOnStage = if (favoriteArtist != null)
                        slots.firstOrNull { it.artistName == favoriteArtist }
                    else
                        slots.firstOrNull()
                    if (mySlotOnStage != null) {
                        myArtist = mySlotOnStage.artistName
                        fallbackStage = stageName
                        break
                    }
                }
                val stageCoords = LineupSchedule.stages[fallbackStage]
                val festival = activity.getCurrentFestival()
                var realStage: MapPoint? = null
                if (festival != null) {
                    // The match is case-insensitive and works both ways, so a point named
                    // "kineticFIELD" matches the stage "kineticFIELD (EDCO)".
                    realStage = festival.points.firstOrNull { sp ->
                        sp.name.contains(fallbackStage, true) || fallbackStage.contains(sp.name, true)
                    }
                }
                val vibrator = activity.getSystemService("vibrator") as Vibrator
                // Waveform with no delay, 350 ms on, 150 ms off, 350 ms on; -1 plays it once
                // without repeating.
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 350L, 150L, 350L), -1))
                // Coordinates come from the matched festival point first, then the LineupSchedule
                // entry, then fixed defaults.
                val syntheticAlert = WatchArtistAlert(myArtist,
                    fallbackStage.replace(" (EDCO)", "").replace(" (EDCO Afters)", ""), "",
                    activity.reminderLeadMinutes.value,
                    realStage?.latitude ?: (stageCoords?.first ?: 28.5389),
                    realStage?.longitude ?: (stageCoords?.second ?: -81.4018))
                activity.setPendingAlert(syntheticAlert)
            }
            13 -> {
                // Random six-digit squad code
                val code = (100000..999999).random()
                activity.joinSquad(code.toString())
            }
            else -> {
                // The id is read before it is cleared so the toast and remote removal can still
                // use it.
                val groupId = activity.getSquadGroupId()
                activity.squadGroupIdState.value = ""
                activity.cloudFriends.value = emptyList()
                activity.rallyPoint.value = null
                activity.prefs.edit().putString("squad_group_id", "").apply()
                val meshManager = activity.bleMeshManager
                // The mesh is given an empty group id only when a mesh manager exists.
                if (meshManager != null) { meshManager.setGroupId("") }
                activity.refreshNearbyList()
                activity.vibrateShort()
                // Remote removal and its toast happen only when there was a squad to leave; local
                // state is reset either way.
                if (!groupId.isBlank()) {
                    Toast.makeText(activity, "Left Squad #" + groupId, Toast.LENGTH_SHORT).show()
                    activity.lifecycleScope.launch(Dispatchers.IO) { removeMemberCoroutine(groupId, activity) }
                }
            }
        }
        return Unit
    }
}
