/*
 * Renders one row of a scaling lazy list as a chip, with the entry type and click behaviour chosen
 * by variant. Variant 0 shows a friend chip, and a click stores that friend into the shared
 * selection state. Other variants show a map point chip with an icon chosen from its category or
 * name, and a click passes the point to the callback. Entries are read by the list index, so the
 * index must lie within entries.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Chip
import app.kml.MapPoint

/**
 * variant 0 expects WatchFriend entries and a MutableState<WatchFriend?> selection; any other
 * variant expects MapPoint entries and a (MapPoint) -> Unit. A mismatch throws ClassCastException.
 */
class ItemsLambda(
    private val variant: Int,
    private val entries: List<Any>,
    private val callback: Any
) : @Composable (ScalingLazyListItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        when (variant) {
            0 -> {
                val friend = entries[index] as WatchFriend
                val color = ChipDefaults.secondaryChipColors()
                val modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)
                // Because remember is keyed on friend, the row keeps the same click lambda across
                // recompositions until it shows a different friend.
                val onClick = remember(friend) { { (callback as MutableState<WatchFriend?>).value = friend } }
                val label: @Composable RowScope.() -> Unit = {
                    ChipDotLabel(friend)(this)
                }
                val secondaryLabel: @Composable RowScope.() -> Unit = {
                    ChipSubtitleText(friend)(this)
                }
                Chip(label, onClick, modifier, secondaryLabel, colors = color)
            }
            else -> {
                val point = entries[index] as MapPoint
                // Icon picked from the first keyword found in the point's category or name
                val icon = when {
                    // A match needs the whole category or name to equal the keyword, ignoring
                    // case. "STAGE" gives 🎵, but "Main Stage" falls through to 📍. Earlier rows
                    // win, so category "camp" with name "stage" gives 🎵.
                    point.category.equals("stage", ignoreCase = true) || point.name.equals("stage", ignoreCase = true) -> "🎵"
                    point.category.equals("camp", ignoreCase = true) || point.name.equals("camp", ignoreCase = true) -> "⛺"
                    point.category.equals("water", ignoreCase = true) || point.name.equals("water", ignoreCase = true) -> "💧"
                    point.category.equals("medic", ignoreCase = true) || point.name.equals("medic", ignoreCase = true) -> "🏥"
                    point.category.equals("food", ignoreCase = true) || point.name.equals("food", ignoreCase = true) -> "🍔"
                    else -> "📍"
                }
                val color = ChipDefaults.secondaryChipColors()
                val modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
                // Keyed on both callback and point, so a new callback or a new point gives a fresh
                // lambda. The cast runs only when the chip is clicked, not during composition.
                val onClick = remember(callback, point) { { (callback as (MapPoint) -> Unit)(point) } }
                val label: @Composable RowScope.() -> Unit = {
                    NamedChipLabel(icon, point)(this)
                }
                val secondaryLabel: @Composable RowScope.() -> Unit = {
                    ChipContentLambda(point, 1)(this)
                }
                Chip(label, onClick, modifier, secondaryLabel, colors = color)
            }
        }
    }
}
