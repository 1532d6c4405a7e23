/*
 * Wraps the festival strain figures of a MorningRecoveryReport in a Wear card with a dark blue
 * gradient background. The card's content lambda has a ColumnScope receiver, and that scope is
 * handed to FestivalStrainContent, which lays out the text.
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

class FestivalStrainCard(private val stats: MorningRecoveryReport) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // Takes 92% of the list item's width, so a 200 dp item gives a 184 dp card, with 3 dp
        // above and below to separate it from neighbouring cards.
        val modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(vertical = 3.dp)
        val shape = RoundedCornerShape(12.dp)
        val painter = CardDefaults.cardBackgroundPainter(
            startBackgroundColor = Color(0xFF141A24), 
            endBackgroundColor = Color(0xFF0F1520)
        )

        Card(
            onClick = { },
            modifier = modifier,
            backgroundPainter = painter,
            shape = shape,
            content = { 
                FestivalStrainContent(stats).invoke(this)
            }
        )
    }
}
