package app.watch.health

/**
 * App-wide helpers that screens, the service and the install receiver share: the festival health screen, the
 * foreground activity and the self-update install.
 */
object WatchHelpers {
    // ---- the festival health screen ----

    /**
     * The health page: the day's activity, hydration (tap logs a refill), buttons to the nearest water and medical
     * points, the morning report button and today's sets. ContentLayout is its Java restart lambda.
     * [onNavigateToCompass] is taken for the callers (the pager passes its scroll back to the compass); the page's
     * pieces have no control for it.
     */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun renderHealthScreen(
        state: FestivalHealthState,
        savedSets: List<SetIntensityRecord>,
        nearestWater: Pair<app.kml.MapPoint, Float>?,
        nearestMedical: Pair<app.kml.MapPoint, Float>?,
        onLogWater: () -> Unit,
        onNavigate: (app.kml.MapPoint) -> Unit,
        onOpenReport: () -> Unit,
        onNavigateToCompass: () -> Unit,
    ) {
        val listState = androidx.wear.compose.foundation.lazy.rememberScalingLazyListState()
        androidx.wear.compose.material.Scaffold(
            timeText = { androidx.wear.compose.material.TimeText() },
            vignette = { TopAndBottomVignette() },
        ) {
            HealthScreenContent(listState, state, onLogWater, nearestWater, onNavigate, nearestMedical, onOpenReport, savedSets)()
        }
    }


    // ---- the foreground activity and the self-update install ----
}
