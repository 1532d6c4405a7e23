/*
 * Draws a fixed white "Back" caption at 11sp; it takes no parameters and holds no state.
 */
package app.watch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object BackButtonLabel {
    @Composable
    fun Content() {
        Text(
            text = "Back",
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
