/*
 * Reads heading, bearing, health state, saved sets, hydration state, location and festival from
 * the activity on each composition and passes them to MainScreenContent inside MaterialTheme.
 * Nearest water and medical points come from FestivalHealthManager.findNearestPoint and are
 * remembered keyed on location and festival, so they are recomputed only when one of those
 * changes.
 */
package app.watch.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.wear.compose.material.MaterialTheme
import app.watch.health.FestivalHealthManager
import com.example.mapfest2.watch.presentation.MainActivity

class MainActivityContent(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val currentHeading = activity.compassHeading.value
        val currentBearing = activity.bearingState.value
        // Target direction relative to the current heading, normalized to 0..360
        val bearing = if (activity.isNavigating()) {
            (currentBearing - currentHeading + 360f) % 360f
        } else {
            // Outside navigation the bearing is fixed at 0; while navigating, a bearing of 10 and
            // a heading of 350 give (10 - 350 + 360) % 360 = 20.
            0f
        }

        val healthUiState = activity.healthManager.uiState
        val pastSets = activity.healthManager.savedSets.toList()
        val hydrationAlert = activity.healthManager.hydrationState
        val bestLocation = activity.getBestLocation()
        val currentFestival = activity.getCurrentFestival()
        val lat = bestLocation?.latitude
        val lng = bestLocation?.longitude
        val allSets = currentFestival?.points ?: emptyList()

        // Null when there is no location; otherwise the search runs over points whose category
        // contains "water" or whose name contains "water" or "hydration", ignoring case.
        val nearestHydrationSet = remember(bestLocation, currentFestival) {
            if (lat != null && lng != null) {
                FestivalHealthManager.findNearestPoint(lat, lng, 
                    ArrayList(allSets.filter { 
                        it.category.contains("water", ignoreCase = true) || 
                        it.name.contains("water", ignoreCase = true) || 
                        it.name.contains("hydration", ignoreCase = true) 
                    })
                )
            } else null
        }

        // Same pattern for medical points, matching "medical" in the category or "medical", "first
        // aid" or "medic" in the name.
        val nearestMedicalSet = remember(bestLocation, currentFestival) {
            if (lat != null && lng != null) {
                FestivalHealthManager.findNearestPoint(lat, lng, 
                    ArrayList(allSets.filter {
                        it.category.contains("medical", ignoreCase = true) || 
                        it.name.contains("medical", ignoreCase = true) || 
                        it.name.contains("first aid", ignoreCase = true) || 
                        it.name.contains("medic", ignoreCase = true)
                    })
                )
            } else null
        }

        MaterialTheme {
            MainScreenContent(
                activity,
                bearing,
                healthUiState,
                pastSets,
                nearestHydrationSet,
                nearestMedicalSet,
                hydrationAlert
            ).invoke(currentComposer, 0)
        }
    }
}
