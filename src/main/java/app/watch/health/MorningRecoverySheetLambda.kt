/*
 * Builds the watch's morning recovery screen as one scrolling ScalingLazyColumn, with each section
 * of a MorningRecoveryReport in its own item: header, score badge, hardest set card, festival
 * strain card, heart and HRV card, tip text and an emergency beacon chip. Every value comes
 * straight from the report. The only logic here hides the hardest set when its artist is "—" and
 * picks the HRV card colour from the trend string. The only outward effect is calling
 * onStartEmergencyBeacon when the chip is tapped.
 */
package app.watch.health

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Text

/**
 * Morning recovery overview shown on the watch.
 */
@Composable
fun MorningRecoverySheet(
    report: MorningRecoveryReport,
    onStartEmergencyBeacon: () -> Unit
) {
    // The 30dp vertical content padding adds space before the first item and after the last, so
    // the header and the chip can scroll away from the screen edges. spacedBy puts 6dp between
    // items.
    ScalingLazyColumn(
        modifier            = Modifier.fillMaxSize().padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        contentPadding      = PaddingValues(vertical = 30.dp)
    ) {
        // ── Header ──
        item {
            Column(
                modifier = Modifier.padding(top = 14.dp, bottom = 4.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally
            ) {
                Text(
                    text          = "🌅 MORNING RECOVERY",
                    color         = Color(0xFFFFB74D),
                    fontSize      = 11.sp,
                    fontWeight    = FontWeight.Bold,
                    letterSpacing = 1.sp
                )
                Text(
                    text     = report.festivalName,
                    color    = Color.Gray,
                    fontSize = 9.sp
                )
            }
        }

        // ── Recovery score badge ──
        item {
            // Modifier order matters here. The first padding is an outer margin, and clip comes
            // before background so the fill gets rounded corners. The border follows the same 16dp
            // shape, and the last padding spaces the text inside the border.
            Box(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF1E1A14))
                    .border(1.5.dp, Color(0xFFFFB74D), RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment   = Alignment.CenterHorizontally,
                    verticalArrangement   = Arrangement.Top
                ) {
                    Text(
                        text = "${report.recoveryScore}%",
                        color = Color(0xFFFFCC80),
                        fontSize  = 26.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        text     = report.recoveryStatus,
                        color    = Color(0xFFFFE082),
                        fontSize = 9.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // ── Hardest set card ──
        item {
            // When the artist is the placeholder "—", this item stays in the list but draws
            // nothing.
            if (report.hardestSetArtist != "—") {
                HardestSetCardItem(report)
            }
        }

        // ── Festival strain card ──
        item {
            // FestivalStrainCard(report) returns a function, which is then called with this item's
            // scope as its argument.
            FestivalStrainCard(report)(this)
        }

        // ── Heart + HRV card ──
        item {
            // The accent colour depends on an exact, case-sensitive match on hrvTrend. "IMPROVING"
            // is green, "DECLINING" is orange, and any other string, including "improving", falls
            // back to gray.
            RecoveryCard(
                icon     = "💓",
                label    = "HEART (HRV)",
                value    = report.hrvStatus,
                subtitle = "Resting: ${report.restingHr}bpm · ${report.hrvTrend}",
                color    = when (report.hrvTrend) {
                    "IMPROVING" -> Color(0xFF4CAF50)
                    "DECLINING" -> Color(0xFFFF9800)
                    else        -> Color(0xFF888888)
                }
            )
        }

        // ── Tip ──
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                Text(
                    text     = report.tip,
                    color    = Color(0xFFCCCCCC),
                    fontSize = 8.5.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.sp
                )
            }
        }

        // ── Emergency SOS ──
        item {
            // Each tap calls onStartEmergencyBeacon directly, and this code adds no confirmation
            // step or debounce.
            Chip(
                onClick = { onStartEmergencyBeacon() },
                colors  = ChipDefaults.chipColors(backgroundColor = Color(0xFF3A0000)),
                label   = {
                    Text("🆘 EMERGENCY BEACON", fontSize = 9.sp, color = Color(0xFFFF5252))
                }
            )
        }
    }
}
