/*
 * Chooses the rally-point controls for one scaling lazy list item. With a point present, it shows
 * a centred row of two tappable pills: one navigates to that point and one clears it. With no
 * point, it shows a full-width chip whose label comes from ChipLabels. Every action goes back to
 * the caller through the three constructor callbacks, so the item keeps no Compose state and
 * redraws from the point it was built with.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Text
import app.kml.MapPoint

/**
 * The callbacks run only on taps, never during composition. Only onNavigateToRally receives an
 * argument, and it is always a non-null point.
 */
class OptionsLambda(private val point: MapPoint?, private val onChipClick: () -> Unit, private val onNavigateToRally: (MapPoint) -> Unit, private val onClearClick: () -> Unit) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // A local copy gives one stable value for both the null check and the click capture below.
        val point = point
        if (point != null) {
            // The pills sit 6 dp apart and are centred as a pair. Each one clips to a 10 dp
            // rounded shape before it draws its background and sets its click area, so the colour
            // and the touch ripple follow the corners. Padding is applied after clickable, so the
            // padded edge is tappable too.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // Navigates to the point that passed the null check in this composition, not whatever
                // the property holds later.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFFFFA726))
                        .clickable { onNavigateToRally(point) }
                        .padding(horizontal = 8.dp, vertical = 5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Black bold text keeps the label readable on the orange background.
                    Text(
                        text = "🧭 Nav Rally",
                        color = Color.Black,
                        fontSize = 9.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The clear pill uses a dark background with white text of regular weight, and its
                // click passes no point to onClearClick.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFF332222))
                        .clickable { onClearClick() }
                        .padding(horizontal = 8.dp, vertical = 5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "🗑️ Clear Rally",
                        color = Color.White,
                        fontSize = 9.5.sp
                    )
                }
            }
        } else {
            // Shown only when no point exists. A tap calls onChipClick only, never the navigate or
            // clear handler.
            Chip(
                label = { ChipLabels.dropRallyPointChip(this) },
                onClick = { onChipClick() },
                modifier = Modifier.fillMaxWidth(),
                colors = ChipDefaults.secondaryChipColors()
            )
        }
    }
}
