/*
 * Renders the label of a dismiss button: the word "Dismiss" as small white text, usable as a
 * BoxScope composable lambda.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object DismissButtonContent : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Text("Dismiss", color = Color.White, fontSize = 11.sp)
    }
}
