/*
 * Adds a 4 dp gap and then a full-width secondary chip that sets the shared keypad visibility
 * state to false when tapped; squadCodeKeypadContent places it after the key rows.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults

@Composable
fun ScalingLazyListItemScope.ChipItem(keypadVisibleState: MutableState<Boolean>) {
    Spacer(modifier = Modifier.height(4.dp))
    // Unlike the confirm key, this leaves codeState as it is, so any typed digits are kept.
    Chip(
        onClick = { keypadVisibleState.value = false },
        label = { ChipLabels.cancelChip(this) },
        modifier = Modifier.fillMaxWidth(),
        colors = ChipDefaults.secondaryChipColors()
    )
}
