/*
 * Shows the report's recovery advice, prefixed with a bulb emoji, on a rounded dark panel inside a
 * ScalingLazyColumn item.
 */
package app.watch.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

/** TipText – recovery advice in a rounded card-like surface */
@Composable
fun ScalingLazyListItemScope.TipTextItem(report: MorningRecoveryReport) {
    // Order matters: the first padding is spacing outside the panel, clip rounds the background,
    // and the final 8dp insets the text. The 92% width matches HydrationDeficitCard.
    val modifier = Modifier
        .fillMaxWidth(0.92f)
        .padding(vertical = 4.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(Color(0xFF1E1E1E))
        .padding(8.dp)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // TextAlign.Center centers lines within the Text's own bounds, while the Box places those
        // bounds at the top start.
        Text(
            text = "💡 " + report.recoveryAdvice,
            color = Color(0xFFE0E0E0),
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
        )
    }
}
