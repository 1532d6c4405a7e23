/*
 * Wraps HydrationCardContent in a clickable Wear Card with a dark blue gradient background and
 * rounded corners. The caller's onClick runs on any tap of the card, and state is passed through
 * unchanged to the content.
 */
package app.watch.health

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Card
import androidx.wear.compose.material.CardDefaults

@Composable
fun HydrationCardItem(onClick: () -> Unit, state: FestivalHealthState) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(horizontal = 0.dp, vertical = 2.dp),
        backgroundPainter = CardDefaults.cardBackgroundPainter(
            startBackgroundColor = Color(0xFF0D253A),
            endBackgroundColor = Color(0xFF123450)
        ),
        shape = RoundedCornerShape(14.dp)
    ) {
        HydrationCardContent(state = state)
    }
}
