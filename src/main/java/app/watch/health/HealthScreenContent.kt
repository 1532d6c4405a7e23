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
    private val stateHolder: FestivalHealthState,
    private val header: () -> Unit,
    private val topContent: Pair<MapPoint, Float>?,
    private val itemsBuilder: (MapPoint) -> Unit,
    private val bottomContent: Pair<MapPoint, Float>?,
    private val footer: () -> Unit,
    private val healthItems: List<SetIntensityRecord>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The list content is rebuilt only when one of these keys changes, so recomposition reuses
        // it otherwise. listState is not a key because it goes straight to ScalingLazyColumn.
        val context = remember(
            stateHolder,
            header,
            topContent,
            itemsBuilder,
            bottomContent,
            footer,
            healthItems,
        ) {
            HealthSetsListContent(
                savedSets = healthItems,
                uiState = stateHolder,
                onHydrationCheck = header,
                nearestSet = topContent,
                onSetSelected = itemsBuilder,
                otherNearest = bottomContent,
                onDismiss = footer,
            )
        }
        // The black background covers the full screen behind the scaled items.
        ScalingLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = context,
        )
    }
}
