/*
 * Renders one row of the festival picker as a radio-style chip. A row counts as checked when its
 * name and the current query contain one another, ignoring case. Tapping an unchecked row passes
 * its pair to onSelect.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.RadioButton
import androidx.wear.compose.material.ToggleChip

class FestivalItemContent(
    val festivals: List<Pair<String, String>>,
    val query: String,
    val onSelect: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        val pair = festivals[index]
        val name = pair.component1()
        // Matching runs both ways, so the query "EDC Las Vegas" checks a row named "EDC", and the
        // query "edc" checks a row named "EDC Las Vegas".
        val checked = query.contains(name, ignoreCase = true) || name.contains(query, ignoreCase = true)
        // Branches are tested in order, so a name containing both "lost" and "ultra" gets the
        // first matching emoji; a name with no match falls back to the tent.
        val label = when {
            name.contains("coachella", ignoreCase = true) -> "🎡"
            name.contains("lost", ignoreCase = true) -> "🦖"
            name.contains("wakaan", ignoreCase = true) -> "🌀"
            name.contains("niteharts", ignoreCase = true) -> "🖤"
            name.contains("edc", ignoreCase = true) -> "⚡"
            name.contains("hard", ignoreCase = true) -> "🔥"
            name.contains("nocturnal", ignoreCase = true) -> "🐺"
            name.contains("ultra", ignoreCase = true) -> "🌴"
            else -> "🎪"
        }
        ToggleChip(
            checked = checked,
            onCheckedChange = { if (!checked) onSelect(pair.first, pair.second) },
            label = {
                ToggleChipLabel(
                    label = label,
                    valueHolder = pair,
                    checked = checked,
                )(this)
            },
            secondaryLabel = StatusText(checked),
            toggleControl = { RadioButton(checked) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)
        )
    }
}
