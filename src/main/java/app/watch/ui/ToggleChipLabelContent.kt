/*
 * Composable row content that shows one fixed 11sp semi-bold text label. It can be passed wherever
 * RowScope content is expected.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object ToggleChipLabelContent : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        Text(text = "🔵 BLE Mesh Radar", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
