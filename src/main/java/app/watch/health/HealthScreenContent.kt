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
import functions.Action0
import functions.ComposableContent2
import functions.ValueCallback

class HealthScreenContent(
    private val listState: ScalingLazyListState,
    private val stateHolder: FestivalHealthState,
    private val header: Action0,
    private val topContent: Pair<*, *>,
    private val itemsBuilder: ValueCallback,
    private val bottomContent: Pair<*, *>,
    private val footer: Action0,
    private val healthItems: List<SetIntensityRecord>,
) : ComposableContent2 {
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
                healthItems = healthItems,
                state = stateHolder,
                header = header,
                topContent = topContent,
                itemsBuilder = itemsBuilder,
                bottomContent = bottomContent,
                footer = footer,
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
