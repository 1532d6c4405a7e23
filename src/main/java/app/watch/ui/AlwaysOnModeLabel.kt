/*
 * Fixed text label for a chip or toggle row naming the always-on festival mode.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

/**
 * A stateless object, so every use shares the same instance.
 */
object AlwaysOnModeLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        Text("Always-On Festival Mode", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
