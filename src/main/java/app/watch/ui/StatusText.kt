/*
 * Builds a row-scoped composable showing "Active" in cyan or "Available" in gray at 8.5 sp,
 * depending on activeWatch.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

fun StatusText(
    activeWatch: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (activeWatch) "Active" else "Available",
        color = if (activeWatch) Color(0xFF00E5FF) else Color.Gray,
        fontSize = 8.5.sp
    )
}
