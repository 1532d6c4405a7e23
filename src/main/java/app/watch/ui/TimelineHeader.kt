/*
 * Draws the centered two-line header of the set-times list inside a Wear ScalingLazyColumn item.
 * The top line is the given label, uppercased, as a cyan bold title; the second is a small gray
 * hint line.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.TimelineHeader(label: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 2.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Example: label "Main" renders as "⚡ MAIN SET TIMES"; Kotlin's uppercase() ignores the
        // device locale.
        Text("⚡ ${label.uppercase()} SET TIMES", color = Color(0xFF00E5FF), fontSize = 11.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption1)
        // The explicit fontSize overrides the size from the caption2 theme style.
        Text("Tap ★ reminder | Hold stage nav", color = Color.Gray, fontSize = 8.5.sp, style = MaterialTheme.typography.caption2)
    }
}
