package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.kml.MapPoint

/**
 * Chip text. Kind 0 shows the squad sync hint of the settings screen (value is the squad id),
 * any other kind shows the label of a map point in the TOC list (value is a [MapPoint]).
 */
class ChipContentLambda(private val value: Any, private val kind: Int) {
    @Composable
    operator fun invoke(it: RowScope) {
        // The type of value must match kind. A mismatch throws ClassCastException from the casts.
        when (kind) {
            0 -> {
                // A blank squad id means no squad is joined, so the chip prompts to open the hub
                // instead.
                val text = if ((value as String).isNotBlank()) "Synced via Cloud + BLE Mesh" else "Tap to open Squad Hub"
                Text(text, color = Color(0xFF00E5FF), fontSize = 8.5.sp)
            }
            else -> Text((value as MapPoint).label, color = Color(0xFF00E5FF), maxLines = 1)
        }
    }
}
