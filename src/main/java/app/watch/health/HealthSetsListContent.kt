/*
 * Fills a Wear ScalingLazyList with the health screen: invoking it with the list scope emits
 * headers, a stats card, a hydration card that logs water, nearest water and medical buttons, a
 * report button and saved set cards, all built from the data and callbacks passed in.
 */
package app.watch.health

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint

class HealthSetsListContent(
    private val savedSets: List<SetIntensityRecord>,
    private val state: FestivalHealthState,
    private val onLogWater: () -> Unit,
    private val nearestWater: Pair<MapPoint, Float>?,
    private val onNavigate: (MapPoint) -> Unit,
    private val nearestMedical: Pair<MapPoint, Float>?,
    private val onOpenReport: () -> Unit
) : (ScalingLazyListScope) -> Unit {

    /**
     * The order of items here is the on-screen order: stats card, hydration card, nearest water
     * and medical buttons, then the morning report button and the saved sets.
     */
    override fun invoke(scope: ScalingLazyListScope): Unit = with(scope) {
        item { FestivalActivityHeader() }
        item {
            HealthCardItem(state).run { invoke() }
        }
        item { HydrationRecoveryHeader() }
        item {
            HydrationCardItem(
                state = state,
                onClick = onLogWater
            )
        }
        item {
            DistanceButtonsItem(
                nearestWater = nearestWater,
                onSelect = onNavigate,
                nearestMedical = nearestMedical
            )(this)
        }

        item { FestivalRecoveryHeader() }

        item {
            HealthButtonItem(onClick = onOpenReport)(this)
        }
        // The set header and set cards are omitted when no sets are saved.
        if (savedSets.isNotEmpty()) {
            item(content = SetActivityHeaderLambda)

            // Only the first five entries of savedSets are shown, in list order.
            val recentSets = savedSets.take(5)
            items(count = recentSets.size) { idx ->
                HealthCardItems(recentSets)(this, idx)
            }
        }
    }
}
