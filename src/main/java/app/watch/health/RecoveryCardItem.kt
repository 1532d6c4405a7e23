/*
 * Wraps a MorningRecoveryReport in a Wear card that uses the same 92% width, 3 dp vertical padding
 * and 12 dp corners as the festival card, but with a dark red-tinted gradient. The card is filled
 * with HardestSetCardItem, built from the same report.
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

class RecoveryCardItem(private val stats: MorningRecoveryReport) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(vertical = 3.dp)
        val shape = RoundedCornerShape(12.dp)
        // The gradient runs from the lighter start colour to the slightly darker end colour.
        val painter = CardDefaults.cardBackgroundPainter(
            startBackgroundColor = Color(0xFF261218), 
            endBackgroundColor = Color(0xFF1E0E14)
        )
        Card(
            onClick = { },
            modifier = modifier,
            backgroundPainter = painter,
            shape = shape,
            content = { 
                HardestSetCardItem(stats)
            }
        )
    }
}
