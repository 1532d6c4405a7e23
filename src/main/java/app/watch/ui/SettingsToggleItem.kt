/*
 * Renders a full-width star reminder toggle chip whose switch, subtitle text and colour all follow
 * the enabled flag.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip

@Composable
fun ScalingLazyListItemScope.SettingsToggleItem(
    enabled: Boolean,
    onToggle: (Boolean) -> Unit,
    alertMinutes: Int
) {
    ToggleChip(
        checked = enabled,
        onCheckedChange = { onToggle(it) },
        label = { Text("Star Reminders") },
        toggleControl = { Switch(checked = enabled) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 1.dp),
        secondaryLabel = {
            Text(
                text = if (enabled) {
                    "Alert ${alertMinutes}m before ★ sets"
                } else {
                    "Reminders disabled"
                },
                color = if (enabled) Color(0xFFFFD700) else Color.Gray,
                fontSize = 8.5.sp
            )
        }
    )
}
