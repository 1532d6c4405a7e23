/*
 * Provides the bold "✅ Drank Water" label at 8.5 sp as composable Box-scoped content for a button
 * or similar slot.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val DrinkWaterButtonLambda: @Composable BoxScope.() -> Unit = {
    Text("✅ Drank Water", fontSize = 8.5.sp, fontWeight = FontWeight.Bold)
}
