/*
 * Builds the secondary text for the wrist-drop toggle: green festival watch face text when
 * enabled, gray default-timeout text when disabled.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

fun WristDropLabelLambda(
    enabled: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (enabled) "Shows festival watch face when wrist drops" else "Default screen timeout / off",
        fontSize = 8.5.sp,
        color = if (enabled) Color(0xFF69F0AE) else Color.Gray
    )
}
