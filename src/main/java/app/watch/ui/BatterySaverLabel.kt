/*
 * Row content for a label that shows the text "Battery Saver" in 11 sp semibold.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val BatterySaverLabel: @Composable (RowScope) -> Unit = {
    Text("Battery Saver", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
}
