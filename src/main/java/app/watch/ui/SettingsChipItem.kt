package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults

/**
 * Settings list row: secondary-colored chip showing [squadCode]; tapping it runs [onClick].
 */
@Composable
internal fun SettingsChipItem(squadCode: String, onClick: () -> Unit) {
    // squadCode feeds both the label and the secondary label through different composables. A tap
    // calls onClick directly, with no local state.
    Chip(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        onClick = onClick,
        label = { SquadChipLabel(squadCode)(this) },
        secondaryLabel = { ChipContentLambda(squadCode, 0)(this) },
        colors = ChipDefaults.secondaryChipColors())
}
