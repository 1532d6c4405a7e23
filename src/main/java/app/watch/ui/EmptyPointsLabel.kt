/*
 * Renders a centred, light-grey message saying no festival points are loaded, spanning the full
 * width with 16dp top padding in the theme's body2 style.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

object EmptyPointsLabel {
    @Composable
    fun Content() {
        // fillMaxWidth lets TextAlign.Center take effect, because text is centred only within its
        // own bounds.
        Text(
            text = "No festival points loaded",
            color = Color.LightGray,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}
