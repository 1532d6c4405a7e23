/*
 * Shows a fixed gray status line in small type inside a row, with no arguments and no state.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
internal fun RowScope.CloudQueryLabel() {
    Text(text = "Querying MapFest cloud...", fontSize = 8.5.sp, color = Color.Gray)
}
