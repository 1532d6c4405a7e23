/*
 * Builds a full-width battery-saver toggle chip whose switch and secondary text both follow the
 * checked value that is passed in.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.ToggleChip

/**
 * The chip keeps no state of its own, so a tap only shows once the caller updates the checked
 * value it passes.
 */
fun ToggleChipItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
): @Composable ScalingLazyListItemScope.() -> Unit = {
    ToggleChip(
        checked = checked,
        onCheckedChange = { onCheckedChange(it) },
        label = BatterySaverLabel,
        toggleControl = { Switch(checked) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 1.dp),
        secondaryLabel = ReducedFxLabelLambda(checked)
    )
}
