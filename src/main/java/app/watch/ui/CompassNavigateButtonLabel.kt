/*
 * Draws a fixed, bold, black 11sp text label inside a caller's Box; the BoxScope argument does not
 * affect its layout.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object CompassNavigateButtonLabel {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Text(text = "🧭 Compass Navigate", color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
