/*
 * Draws one full-width toggle chip in a scaling lazy list that reflects and changes a water
 * reminder setting held by the caller. The enabled flag sets the checked state, the switch icon,
 * and the subtitle text and colour. A tap hands the new value to onToggle. The chip stores nothing
 * itself, so its look changes only when the caller recomposes it with the new enabled.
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
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults

@Composable
fun ScalingLazyListItemScope.WaterReminderToggleItem(enabled: Boolean, onToggle: (Boolean) -> Unit) {
    ToggleChip(
        checked = enabled,
        onCheckedChange = onToggle,
        label = { Text(text = "💧 Water Reminders") },
        toggleControl = { 
            Icon(
                imageVector = ToggleChipDefaults.switchIcon(checked = enabled),
                contentDescription = null
            )
        },
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
        secondaryLabel = { 
            Text(
                text = if (enabled) "Hourly water reminders ON" else "Alerts disabled", 
                color = if (enabled) Color(0xFF69F0AE) else Color.Gray,
                fontSize = 8.5.sp
            ) 
        }
    )
}
