/*
 * A stateless singleton that draws the section header for system and update entries in a scaling
 * lazy list: bold cyan 10 sp text, start-aligned across the full width.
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

object SystemUpdatesHeaderLambda : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override operator fun invoke(item: ScalingLazyListItemScope) {
        // The 10 dp top padding is larger than the 3 dp bottom padding, so the header sits closer
        // to the entries below it than to those above.
        Text(
            "⚙️ SYSTEM & UPDATES",
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 3.dp),
            color = Color(0xFF00E5FF),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}
