/*
 * Provides the bold 11 sp "Done" label as composable content for any Box-scoped slot, such as a
 * button.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val DoneButtonLambda: @Composable BoxScope.() -> Unit = {
    Text("Done", fontSize = 11.sp, fontWeight = FontWeight.Bold)
}
