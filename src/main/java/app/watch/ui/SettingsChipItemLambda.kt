/*
 * Renders a list item made of a 4 dp spacer and a full-width navy chip labelled by
 * ChipLabels.switchFestivalChip. A tap only sets the shared showApkModal state to true.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults

/**
 * showApkModal is owned by the caller. This class only ever writes true to it and never resets it.
 */
class SettingsChipItemLambda(private val showApkModal: MutableState<Boolean>) {
    @Composable
    operator fun invoke(item: ScalingLazyListItemScope) {
        Spacer(Modifier.height(4.dp))
        // Writing the state triggers recomposition of every composable that reads showApkModal,
        // which is how a tap here reaches the modal.
        Chip(
            colors = ChipDefaults.primaryChipColors(backgroundColor = Color(0xFF1E3A5F)),
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            label = ChipLabels.switchFestivalChip,
            onClick = { showApkModal.value = true }
        )
    }
}
