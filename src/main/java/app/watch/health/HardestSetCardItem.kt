/*
 * Renders the hardest set from a MorningRecoveryReport as a full-width card. It shows a pink
 * heading, the artist name in large white bold text, then one row with the stage on the left and
 * the dance minutes on the right. The card's onClick is empty, so a tap does nothing. The recovery
 * sheet shows this card only when hardestSetArtist is not "—".
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Card
import androidx.wear.compose.material.Text

// ── Hardest set card ───────────────────────────────────────────────
@Composable
fun HardestSetCardItem(report: MorningRecoveryReport) {
    Card(
        onClick = {},
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("🏆 HARDEST SET", color = Color(0xFFFF80AB), fontSize = 8.5.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(2.dp))
            Text(report.hardestSetArtist, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // SpaceBetween pins the stage to the left edge and the minutes to the right edge of
            // the full-width row.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text(report.hardestSetStage, color = Color.LightGray, fontSize = 9.sp)
                // Minutes are printed as stored, so 45 gives "💃 45m Dance".
                Text("💃 ${report.hardestSetDanceMinutes}m Dance", color = Color(0xFFFF80AB), fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
