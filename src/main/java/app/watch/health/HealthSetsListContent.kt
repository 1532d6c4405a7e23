package app.watch.health

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint

class HealthSetsListContent(
    private val savedSets: List<SetIntensityRecord>,
    private val uiState: FestivalHealthState,
    private val onHydrationCheck: () -> Unit,
    private val nearestSet: Pair<MapPoint, Float>?,
    private val onSetSelected: (MapPoint) -> Unit,
    private val otherNearest: Pair<MapPoint, Float>?,
    private val onDismiss: () -> Unit
) : (ScalingLazyListScope) -> Unit {

    /**
     * The order of items here is the on-screen order: stats card, hydration card, nearest-set
     * buttons, then the dismiss button.
     */
    override fun invoke(scope: ScalingLazyListScope): Unit = with(scope) {
        item { FestivalActivityHeader() }
        item {
            HealthCardItem(uiState).run { invoke() }
        }
        item { HydrationRecoveryHeader() }
        item {
            HydrationCardItem(
                state = uiState,
                onClick = onHydrationCheck
            )
        }
        item {
            DistanceButtonsItem(
                firstDistance = nearestSet,
                onSelect = onSetSelected,
                secondDistance = otherNearest
            )(this)
        }

        item { FestivalRecoveryHeader() }

        item {
            HealthButtonItem(onClick = onDismiss)(this)
        }
        // The saved-sets header and cards appear only when at least one set exists.
        if (savedSets.isNotEmpty()) {
            item(content = SetActivityHeaderLambda)

            // Only the first five records, in list order, are shown.
            val recentSets = savedSets.take(5)
            items(count = recentSets.size) { idx ->
                HealthCardItems(recentSets)(this, idx)
            }
        }
    }
}
