/*
 * Builds the screen as a full-size black ScalingLazyColumn: a hydration card, then a tip, then an
 * action button wired to the caller's onClick. Scroll state is passed in, so the caller owns the
 * position and keeps it when the content is rebuilt.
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
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

@Composable
fun ScreenContent(
    listState: ScalingLazyListState,
    report: MorningRecoveryReport,
    onClick: () -> Unit
) {
    val modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)
    val horizontalAlignment = Alignment.CenterHorizontally
    // The list content is rebuilt only when the report or the click action changes
    val listContent: ScalingLazyListScope.() -> Unit = remember(report, onClick) {
        {
            // Each widget is a separate item, so the column scales and positions each one
            // independently as it scrolls.
            item { HydrationDeficitCard(report) }
            item { TipTextItem(report) }
            item { ActionButtonItem(onClick) }
        }
    }
    ScalingLazyColumn(
        modifier = modifier,
        state = listState,
        horizontalAlignment = horizontalAlignment,
        content = listContent
    )
}
