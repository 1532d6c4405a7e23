package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip

@Composable
fun FestivalToggleItem(checked: Boolean, onToggle: (Boolean) -> Unit) {
    ToggleChip(
        checked = checked,
        onCheckedChange = onToggle,
        label = { Text("JSON only, skip geojson") },
        secondaryLabel = { Text(if (checked) "fast needs work" else "recommended (slower)") },
        toggleControl = { SettingsToggleContent(index = 7, checked = checked) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp)
    )
}
