/*
 * Draws the body of the hydration card from a FestivalHealthState: a header with the percentage, a
 * fill bar scaled to that percentage, and a footer with the refill countdown and a tap hint. As a
 * ColumnScope extension, it can only be called inside a column-scoped content lambda, such as the
 * Card content in HydrationCardItem. The percentage text and the bar both use the same red cutoff
 * of 30, so the two checks must change together.
 */
package app.watch.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun ColumnScope.HydrationCardContent(state: FestivalHealthState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the label on the left edge and the percentage on the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "💧 Hydration Level",
                color = Color(0xFF81D4FA),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
            // Only values strictly above 30 stay blue: 31 is shown in blue, and 30 is shown in
            // red.
            Text(
                text = "${state.hydrationPercent}%",
                color = if (state.hydrationPercent > 30) Color(0xFF4FC3F7) else Color(0xFFFF5252),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }

        // Water fill bar, filled to the hydration percentage
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color(0xFF091420))
                .padding(horizontal = 0.dp, vertical = 1.dp)
        ) {
            // The width is the percentage as a fraction of the track, so a value of 45 becomes
            // 0.45f and covers 45 percent. Dividing by 100f gives a fraction even for a
            // whole-number percentage. The track's vertical padding comes after its background, so
            // this bar fills only the inner 4.dp of the 6.dp track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(state.hydrationPercent / 100f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        if (state.hydrationPercent > 30) Color(0xFF00E5FF) else Color(0xFFFF5252)
                    )
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The minutes are shown as given, with an m suffix and no conversion to hours.
            Text(
                text = "Next refill in: ${state.minutesUntilNextWater}m",
                color = Color.LightGray,
                fontSize = 8.5.sp
            )
            // This text is only a hint; the tap itself is handled by the onClick of the enclosing
            // Card.
            Text(
                text = "Tap: Log Refill ✅",
                color = Color(0xFF80D8FF),
                fontSize = 8.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
