/*
 * Lays out one SetIntensityRecord inside a card, with the artist and stage stacked on the left and
 * the dance-minute total on the right. HealthCardItems creates it for each card and passes the
 * card's ColumnScope to invoke. The class is not a function type, so invoke is a plain method that
 * takes its scope as an argument instead of a receiver.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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

class HealthCardContent(
    private val item: SetIntensityRecord,
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        with(scope) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this column only the width left over after the right-hand
                // minutes text, so a long artist name does not push that text off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // One line with an ellipsis keeps every card the same height, whatever the
                    // artist name's length.
                    Text(
                        text = item.artistName,
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // A null stageName still produces an empty grey line, so the row height stays
                    // the same.
                    Text(
                        text = item.stageName.orEmpty(),
                        color = Color.Gray,
                        fontSize = 8.5.sp,
                    )
                }
                // For example, danceMinutes 42 shows as "💃 42m active".
                Text(
                    text = "💃 ${item.danceMinutes}m active",
                    color = Color(0xFFFF80AB),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
