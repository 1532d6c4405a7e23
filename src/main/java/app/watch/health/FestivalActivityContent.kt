/*
 * Draws a compact activity summary from a FestivalHealthState. The summary has a large step count,
 * then a row with distance, calories and dance minutes, then an optional line for the current
 * artist. All values are read straight from the state object at composition time. Numbers are
 * turned into text through plain string conversion, so any rounding or unit formatting must
 * already be done in the state.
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

/**
 * The content is defined as an extension on ColumnScope, so it can only be called where a
 * ColumnScope receiver is in scope, as the card in HealthCardItem does.
 */
class FestivalActivityContent(
    val stats: FestivalHealthState
) {
    @Composable
    fun ColumnScope.invoke() {
                // The column fills the available width with 8dp inset and centres each child
                // horizontally, so rows narrower than the card stay centred.
                Column(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text("👟", modifier = Modifier.padding(end = 6.dp), fontSize = 16.sp)
                    // The step count is shown unformatted with no digit grouping, so a large total
                    // such as 12345 widens this centred row instead of wrapping.
                    Text(stats.totalSteps.toString(), color = Color(0xFF00E5FF), fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
                    Text(" STEPS", color = Color.LightGray, fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 2.dp))
                }
                
                Spacer(modifier = Modifier.height(4.dp))
                
                // The three metrics share the full width with SpaceEvenly at 10sp, so long values
                // squeeze the gaps between them rather than moving to new lines.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("📍 ${stats.estimatedDistanceMiles} mi", color = Color(0xFF69F0AE), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                    Text("🔥 ${stats.estimatedCalories} kcal", color = Color(0xFFFFB74D), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                    Text("💃 ${stats.danceMinutes}m active", color = Color(0xFFFF80AB), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                }
                
                // The artist line, and the 6dp gap above it, appear only when currentArtist is
                // non-null and contains a non-whitespace character. A null or blank value leaves
                // no empty space.
                stats.currentArtist?.let { artist ->
                    if (artist.isNotBlank()) {
                        Spacer(modifier = Modifier.height(6.dp))
                        // The artist name is limited to one line with an ellipsis, so a long name
                        // cannot grow the card's height.
                        Text(
                            text = "🎵 $artist",
                            color = Color(0xFFFFA726),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
    }
}
