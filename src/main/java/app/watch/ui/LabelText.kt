/*
 * Builds a row-scoped composable that draws the label at 11 sp, in bold when highlight is true and
 * normal weight otherwise.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

fun LabelText(
    label: String,
    highlight: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = label,
        fontSize = 11.sp,
        fontWeight = if (highlight) FontWeight.Bold else FontWeight.Normal
    )
}
