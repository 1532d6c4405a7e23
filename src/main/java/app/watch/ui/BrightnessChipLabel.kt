package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
internal fun RowScope.BrightnessChipLabel(forceAwake: Boolean) {
    // Text and colour both follow forceAwake: orange when it is true, gray when it is false.
    Text(text = if (forceAwake) "Full interactive brightness always" else "Allows ambient dimming",
        fontSize = 8.5.sp,
        color = if (forceAwake) Color(0xFFFFA726) else Color.Gray)
}
