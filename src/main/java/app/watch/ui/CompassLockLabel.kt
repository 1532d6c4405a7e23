/*
 * Draws a fixed compass lock caption in bold black 11 sp text; it takes no parameters and holds no
 * state.
 */
package app.watch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun CompassLockLabel() {
    Text("🧭 Compass Lock", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Bold)
}
