/*
 * Supplies one shared composable object that renders the label of a cancel button inside a Box
 * content slot.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

/**
 * Content of a "Cancel" button: a white 11sp label.
 */
object CancelButtonContent : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Text(
            text = "Cancel",
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
