/*
 * Chip label that offers to join or create a squad when no squad id is set, or shows the current
 * squad number otherwise.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class SquadChipLabel(
    val squadId: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        // isBlank treats an empty or whitespace-only id as having no squad.
        val isBlank = squadId.isBlank()
        val value = if (isBlank) {
            "\uD83D\uDC65 Join / Create Squad"
        } else {
            "\uD83D\uDC65 Squad #$squadId"
        }
        Text(value, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
