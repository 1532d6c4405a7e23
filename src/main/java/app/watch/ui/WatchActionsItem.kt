/*
 * Shows a centred row of three tappable chips spaced 5 dp apart. Each chip passes its own fixed
 * message to onAction, so the caller alone decides what a tap does. The message sent is longer
 * than the label shown, so callers must match on the message text.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.WatchActionsItem(onAction: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // clip comes before background so the fill is rounded. clickable comes before padding so
        // taps on the padded area also count.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFF1E3A5F)).clickable { onAction("📢 Meet at Rally Point!") }.padding(horizontal = 7.dp, vertical = 4.dp)
        ) {
            Text("📢 Meet", fontSize = 9.sp, color = androidx.compose.ui.graphics.Color.White)
        }

        Box(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFF1A3A3A)).clickable { onAction("💧 Heading to Water!") }.padding(horizontal = 7.dp, vertical = 4.dp)
        ) {
            Text("💧 Water", fontSize = 9.sp, color = Color(0xFF00E5FF))
        }

        // An error-toned background and label colour set this chip apart from the other two.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFF5A1818)).clickable { onAction("🆘 SOS! Need Squad Now!") }.padding(horizontal = 7.dp, vertical = 4.dp)
        ) {
            // Only the SOS label is bold.
            Text("🆘 SOS", fontSize = 9.sp, color = Color(0xFFFF8A80), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
        }
    }
}
