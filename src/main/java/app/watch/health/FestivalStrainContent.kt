/*
 * Renders the festival strain section of a MorningRecoveryReport as a bold header above one row of
 * three metrics: total steps, distance in miles and dance minutes. Each metric is a small column
 * with a bold coloured value over a grey caption. The row's SpaceBetween arrangement pins the
 * first metric to the left edge and the last to the right, with the middle one in the gap between
 * them. Each value is inserted into its string as it stands, with no rounding or unit conversion.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.wear.compose.material.Text

class FestivalStrainContent(private val stats: MorningRecoveryReport) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Adds 8 dp of padding on every side, so the text is inset 8 dp from the card's edges.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "\uD83C\uDFC3 FESTIVAL STRAIN",
                color = Color(0xFF81D4FA),
                fontSize = 8.5.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // fillMaxWidth is what lets SpaceBetween spread the three columns. Without it the row
            // would only be as wide as its children, and they would sit packed together at the
            // start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val stepsText = "\uD83D\uDC5F ${stats.totalFestivalSteps}"
                    Text(
                        text = stepsText,
                        color = Color(0xFFFFFFFF),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Total Steps",
                        color = Color.Gray,
                        fontSize = 8.sp
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The distance is inserted through its default string form with no formatting,
                    // so whatever precision the report holds appears on screen.
                    val distText = "\uD83D\uDCCD ${stats.totalDistanceMiles} mi"
                    Text(
                        text = distText,
                        color = Color(0xFF00E5FF),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Distance",
                        color = Color.Gray,
                        fontSize = 8.sp
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The m suffix marks minutes, so a value of 45 reads "⚡ 45m".
                    val raveDanceMins = "⚡ ${stats.raveDanceMinutes}m"
                    Text(
                        text = raveDanceMins,
                        color = Color(0xFFFFB74D),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Rave Cardio",
                        color = Color.Gray,
                        fontSize = 8.sp
                    )
                }
            }
        }
    }
}
