/*
 * Draws one full-width toggle chip in a scaling lazy list that shows and flips a P2P setting owned
 * by the caller. The chip keeps no state of its own. The enabled flag drives the checked state,
 * the switch icon, and the subtitle text and colour. A tap passes the new value to onToggle, so
 * the chip only changes once the caller recomposes it with an updated enabled.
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
fun ScalingLazyListItemScope.P2PToggleItem(enabled: Boolean, onToggle: (Boolean) -> Unit) {
    ToggleChip(
        checked = enabled,
        onCheckedChange = onToggle,
        label = { Text(text = "📡 P2P Crowd Rail") },
        toggleControl = { 
            Icon(
                imageVector = ToggleChipDefaults.switchIcon(checked = enabled),
                contentDescription = null
            )
        },
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
        secondaryLabel = { 
            Text(
                text = if (enabled) "Squad-Isolated Crowd P2P ON" else "BLE Mesh disabled", 
                color = if (enabled) Color(0xFF00E5FF) else Color.Gray,
                fontSize = 8.5.sp
            ) 
        }
    )
}
