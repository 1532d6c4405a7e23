/*
 * Supplies a fixed white 11 sp map-view text as reusable content for a box-scoped button label
 * slot.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val MapButtonLabelLambda: @Composable BoxScope.() -> Unit = {
    Text("🗺️ View on Map", fontSize = 11.sp, color = Color.White)
}
