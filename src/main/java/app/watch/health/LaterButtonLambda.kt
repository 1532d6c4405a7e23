/*
 * Provides a plain 8.5 sp "Later" label as composable Box-scoped content.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val LaterButtonLambda: @Composable BoxScope.() -> Unit = {
    Text("Later", fontSize = 8.5.sp)
}
