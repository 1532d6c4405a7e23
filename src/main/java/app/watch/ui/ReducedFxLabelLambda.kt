/*
 * Builds the secondary text for the battery-saver toggle: orange reduced-GPS text when enabled,
 * gray full-rate text when disabled.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

fun ReducedFxLabelLambda(
    enabled: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (enabled) "Reduced GPS & paused visual FX" else "Full sensor rate & FX active",
        fontSize = 8.5.sp,
        color = if (enabled) Color(0xFFFFA726) else Color.Gray
    )
}
