/*
 * Shows a fixed status line in a row at 11 sp and normal weight; no colour is set, so Text's
 * default applies.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
internal fun RowScope.UpdateCheckLabel() {
    Text("Checking for updates...", fontSize = 11.sp, fontWeight = FontWeight.Normal)
}
