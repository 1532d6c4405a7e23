/*
 * Shows the report in a gradient Wear Card whose 92% width matches TipTextItem; the card supplies
 * only the frame, and HydrationDeficitContent supplies the body.
 */
package app.watch.health

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Card
import androidx.wear.compose.material.CardDefaults

@Composable
fun ScalingLazyListItemScope.HydrationDeficitCard(report: MorningRecoveryReport) {
    val modifier = Modifier
        .fillMaxWidth(0.92f)
        .padding(vertical = 3.dp)
    val shape = RoundedCornerShape(12.dp)
    val backgroundPainter = CardDefaults.cardBackgroundPainter(
        startBackgroundColor = Color(0xFF0B2233),
        endBackgroundColor = Color(0xFF0E2E44)
    )
    // Card requires a click handler; remembering a no-op keeps the same lambda instance across
    // recompositions, so the card is clickable but does nothing.
    val onClick = remember { {} }
    // The body is built by calling the value HydrationDeficitContent returns, with the card's
    // content scope passed as the receiver.
    Card(
        onClick = onClick,
        modifier = modifier,
        backgroundPainter = backgroundPainter,
        shape = shape,
        content = {
            HydrationDeficitContent(report)(this)
        }
    )
}
