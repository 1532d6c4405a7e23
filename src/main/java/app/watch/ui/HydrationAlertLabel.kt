/*
 * Composable lambda object that ignores its RowScope and draws the fixed caption "Hydration
 * Alerts" at 11sp semibold, for use as a row-scoped label slot.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object HydrationAlertLabel : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(it: RowScope) {
        Text(text = "Hydration Alerts", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
