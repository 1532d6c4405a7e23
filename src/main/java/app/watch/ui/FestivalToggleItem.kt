/*
 * Draws a full-width switch chip whose state comes from checked and whose changes go straight to
 * onToggle; the label and the secondary label, which depends on checked, come from other
 * composables.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.ToggleChip

@Composable
fun FestivalToggleItem(checked: Boolean, onToggle: (Boolean) -> Unit) {
    ToggleChip(
        checked = checked,
        onCheckedChange = onToggle,
        label = { AlwaysOnModeLabel(this) },
        secondaryLabel = WristDropLabelLambda(checked),
        toggleControl = { Switch(checked) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)
    )
}
