/*
 * Builds the health screen as a full-size black ScalingLazyColumn and hands the list items to
 * HealthSetsListContent. listState is only passed through to the column, so the caller owns the
 * scroll position.
 */
package app.watch.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.kml.MapPoint

class HealthScreenContent(
    private val listState: ScalingLazyListState,
    private val state: FestivalHealthState,
    private val onLogWater: () -> Unit,
    private val nearestWater: Pair<MapPoint, Float>?,
    private val onNavigate: (MapPoint) -> Unit,
    private val nearestMedical: Pair<MapPoint, Float>?,
    private val onOpenReport: () -> Unit,
    private val savedSets: List<SetIntensityRecord>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The keys cover every constructor value except listState, so the list content object is
        // rebuilt only when one of them stops being equal. Lambdas that the caller creates anew on
        // each composition fail that check and force a rebuild.
        val listContent = remember(
            state,
            onLogWater,
            nearestWater,
            onNavigate,
            nearestMedical,
            onOpenReport,
            savedSets,
        ) {
            HealthSetsListContent(
                savedSets = savedSets,
                state = state,
                onLogWater = onLogWater,
                nearestWater = nearestWater,
                onNavigate = onNavigate,
                nearestMedical = nearestMedical,
                onOpenReport = onOpenReport,
            )
        }
        // Passing listState in, instead of remembering one here, leaves scrolling under the
        // control of whoever created the state.
        ScalingLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = listContent,
        )
    }
}
