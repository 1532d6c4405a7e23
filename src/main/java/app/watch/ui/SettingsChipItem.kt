package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults

/**
 * Settings list row: secondary-colored chip showing [headerText]; tapping it runs [onHeaderClick].
 */
@Composable
internal fun SettingsChipItem(headerText: String, onHeaderClick: () -> Unit) {
    // headerText feeds both the label and the secondary label through different composables. A tap
    // calls onHeaderClick directly, with no local state.
    Chip(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        onClick = onHeaderClick,
        label = { SquadChipLabel(headerText)(this) },
        secondaryLabel = { ChipContentLambda(headerText, 0)(this) },
        colors = ChipDefaults.secondaryChipColors())
}
