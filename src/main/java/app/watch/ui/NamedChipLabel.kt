/*
 * Chip label that shows a prefix followed by a map point's name.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.kml.MapPoint

class NamedChipLabel(
    val prefix: String,
    val item: MapPoint
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        // The label is limited to one line and cut with an ellipsis, so long point names never
        // wrap the chip.
        Text("$prefix ${item.name}", overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
