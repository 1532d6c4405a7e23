/*
 * Shows a fixed View on Map caption in white 11 sp text, with no state.
 */
package app.watch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun ViewOnMapLabel() {
    Text("🗺️ View on Map", color = Color.White, fontSize = 11.sp)
}
