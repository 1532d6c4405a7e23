/*
 * Supplies the content slot of a back control as a reusable object that draws a small gray "Back"
 * label, ignoring the box scope it receives.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

internal object BackButtonContent : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Text(text = "Back", color = Color.Gray, fontSize = 10.sp)
    }
}
