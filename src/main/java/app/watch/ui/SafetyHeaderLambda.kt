/*
 * Draws one bold pink label that heads the safety and health section of a Wear scaling list.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.SafetyHeaderLambda() {
    // fillMaxWidth with TextAlign.Start keeps the label at the left edge. The 10 dp top padding
    // sets it apart from the item above.
    Text(
        "❤️ SAFETY & HEALTH",
        color = Color(0xFFFF4081),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 3.dp),
        textAlign = TextAlign.Start,
    )
}
