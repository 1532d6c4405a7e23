package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.ToggleChip

/**
 * Settings list row: brightness toggle chip whose secondary label describes the current mode.
 */
internal class BrightnessToggleItem(
    private val forceAwake: Boolean,
    private val onToggle: (Boolean) -> Unit
) {
    @Composable
    fun ScalingLazyListItemScope.Content() {
        // Keyed on onToggle, so the same lambda is reused across recompositions until the callback
        // itself changes.
        val onCheckedChange = remember(onToggle) { { checked: Boolean -> onToggle(checked) } }
        // The chip keeps no state of its own. It only flips when the caller passes a new
        // forceAwake after onToggle runs.
        ToggleChip(modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
            checked = forceAwake,
            onCheckedChange = onCheckedChange,
            label = { ForceAwakeLabel(this) },
            toggleControl = { Switch(forceAwake) },
            secondaryLabel = { BrightnessChipLabel(forceAwake) })
    }
}
