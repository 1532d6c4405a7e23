package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

/**
 * Supplies a bold black 11 sp stage set times text as fixed content for a box-scoped button label
 * slot.
 */
val StageTimesLabelLambda: @Composable BoxScope.() -> Unit = {
    Text("⚡ Stage Set Times", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Color.Black)
}
