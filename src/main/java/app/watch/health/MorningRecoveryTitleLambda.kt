/*
 * Provides the bold 10 sp morning recovery report title as composable Box-scoped content for a
 * button or similar slot.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

val MorningRecoveryTitleLambda: @Composable BoxScope.() -> Unit = {
    Text("📊 Morning Recovery Report", fontSize = 10.sp, fontWeight = FontWeight.Bold)
}
