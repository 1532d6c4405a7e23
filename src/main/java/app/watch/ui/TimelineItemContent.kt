/*
 * Renders a full-width, evenly spaced row of tappable rounded chips for a Wear scaling list item,
 * one chip for each (label, id) pair, in list order. The selection lives in the MutableState
 * passed in. Each chip compares its id with the current value to choose its fill, border, text
 * color and weight, and a tap writes the chip's id back. Because of that write, recomposition
 * moves the highlight to the tapped chip.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

/**
 * Row of (label, id) chips; tapping a chip selects its id.
 */
class TimelineItemContent(
    val entries: List<Pair<String, String>>,
    val selectedId: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty list gives an empty row. If two entries share an id, they light up
            // together, because a chip's active state is decided only by id equality.
            entries.forEach { entry ->
                val label = entry.first
                val entryId = entry.second
                // Reading the state during composition subscribes this row to it, so any chip's
                // tap triggers recomposition with the new active chip.
                val isActive = selectedId.value.equals(entryId)
                // The active chip gets a solid cyan fill and border with black bold text; the
                // others get translucent grey with white normal-weight text.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (isActive) Color(0xFF00E5FF) else Color(0x33222222))
                        .border(1.dp, if (isActive) Color(0xFF00E5FF) else Color(0x66444444), RoundedCornerShape(10.dp))
                        .clickable { selectedId.value = entryId }
                        .padding(horizontal = 7.dp, vertical = 4.dp),
                    content = {
                        Text(
                            text = label,
                            color = if (isActive) Color.Black else Color.White,
                            fontSize = 10.sp,
                            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal
                        )
                    },
                    contentAlignment = Alignment.Center
                )
            }
        }
    }
}
