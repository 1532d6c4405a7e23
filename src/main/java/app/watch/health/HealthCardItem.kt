/*
 * Puts the festival activity summary inside a Wear Card styled for use as an item in a scaling
 * lazy list. The card's content lambda provides the ColumnScope that FestivalActivityContent's
 * invoke needs.
 */
package app.watch.health

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Card
import androidx.wear.compose.material.CardDefaults

class HealthCardItem(
    val stats: FestivalHealthState
) {
        @Composable
    fun ScalingLazyListItemScope.invoke() {
                // The card is 92% of the item width, with vertical padding that spaces
                // neighbouring list items. Its click handler is empty, so tapping it does nothing.
                Card(
                onClick = {},
                modifier = Modifier.fillMaxWidth(0.92f).padding(vertical = 4.dp),
                backgroundPainter = CardDefaults.cardBackgroundPainter(
                    startBackgroundColor = Color(0xFF14141E),
                    endBackgroundColor = Color(0xFF1F1A2E)
                ),
                shape = RoundedCornerShape(16.dp)
            ) {
                // Inside run, the new FestivalActivityContent is the dispatch receiver and the
                // Card lambda's ColumnScope is the extension receiver, which is what allows the
                // bare invoke() call.
                FestivalActivityContent(
                    stats = stats
                ).run {
                    invoke()
                }
            }
    }
}
