/*
 * Renders a bold black 11 sp compass label for a navigate button; as a BoxScope extension, it can
 * only be called inside a Box.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun BoxScope.NavigateButtonContent() {
    Text(
        text = "🧭 Navigate",
        color = Color.Black,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
