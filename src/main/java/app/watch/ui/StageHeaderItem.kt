/*
 * Draws a one-line header row for a scaling lazy list that names the current stage. Its "Show All"
 * chip clears the stage by setting the shared state to null, so every reader of that state sees
 * the change on recomposition.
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.StageHeaderItem(stageState: MutableState<String?>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Strips the " (EDCO)" suffix for display only, so "Main Stage (EDCO)" shows as "Main
        // Stage"; the state value itself is not changed.
        val stageText = stageState.value?.replace(" (EDCO)", "")
        // weight(1f) gives the label whatever width the chip leaves, and long names are
        // ellipsized.
        Text("Stage: $stageText", modifier = Modifier.weight(1f), color = Color(0xFFFFA726), fontSize = 10.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // clip precedes background so the tint is rounded; clickable precedes padding so the
        // padding is part of the tap area.
        Box(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0x44FF5252)).clickable { stageState.value = null }.padding(horizontal = 6.dp, vertical = 2.dp)) {
            Text("Show All", color = Color.White, fontSize = 9.sp)
        }
    }
}
