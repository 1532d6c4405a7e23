/*
 * Supplies a fixed gray 10 sp Cancel text as reusable content for a box-scoped button label slot.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val CancelButtonLabelLambda: @Composable BoxScope.() -> Unit = {
    Text("Cancel", fontSize = 10.sp, color = Color.Gray)
}
