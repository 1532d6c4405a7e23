/*
 * Draws one row of a settings list: a pill for each of 5, 10, 15 and 30 minutes, followed by a
 * test button. The pill equal to selectedMinutes is yellow with black text and the rest are dark
 * with white text. Tapping a pill goes to an IndexedCallback built from onIntervalSelected and
 * that pill's minutes, while the test pill calls onTestClick directly. The drawing sits between
 * optional trace start and end events.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

class TimeIntervalItem(
    private val onTestClick: () -> Unit,
    private val selectedMinutes: Int,
    private val onIntervalSelected: (Int) -> Unit,
) : @Composable (ScalingLazyListItemScope) -> Unit {

    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        val currentComposer = androidx.compose.runtime.currentComposer
        val changed = 0
        // Skips only when changed has the 16 bit set and the 1 bit clear while the composer allows
        // skipping. For example, 16 can skip, but 17 and 0 always recompose.
        if ((changed and 17) == 16 && currentComposer.skipping) {
            currentComposer.skipToGroupEnd()
        } else {
        // Start and end are guarded the same way, so the trace brackets exactly the row drawn
        // below.
        if (isTraceInProgress()) {
        traceEventStart(
            282467602,
            changed,
            -1,
            "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:3987)"
        )
        }
        // Full width with 2 dp above and below, so rows in the list do not touch.
        val rowModifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // Selection matches by exact value, so a selectedMinutes of 20 highlights no pill and
            // every pill is dark.
            val availableMinutes = intArrayOf(5, 10, 15, 30)
            for (displayMinutes in availableMinutes.asIterable()) {
                val isSelected = selectedMinutes == displayMinutes
                val bgColor = if (isSelected) Color(0xFFFFD600) else Color(0xFF222222)
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgColor)
                    .clickable(onClick = IndexedCallback(onIntervalSelected, displayMinutes))
                    .padding(horizontal = 7.dp, vertical = 4.dp)) {
                    Text(
                        text = "${displayMinutes}m",
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        color = if (isSelected) Color.Black else Color.White
                    )
                }
            }
            // The test button follows the interval pills in the same centered row, with the same 4
            // dp spacing and padding but its own blue colors.
            Box(modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF1E3A5F))
                .clickable(onClick = onTestClick)
                .padding(horizontal = 7.dp, vertical = 4.dp)) {
                Text("\uD83D\uDD14 Test", fontSize = 9.sp, fontWeight = FontWeight.Bold, color = Color(0xFF00E5FF))
            }
        }
        if (isTraceInProgress()) {
        traceEventEnd()
        }
        }
        return Unit
    }
}
