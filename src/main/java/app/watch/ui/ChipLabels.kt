/*
 * Supplies chip label content as a composable lambda over RowScope, where one integer kind picks
 * the text, colour and size. The companion holds one shared instance per kind, so callers can
 * reuse these instead of building new lambdas.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class ChipLabels(private val kind: Int) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        when (kind) {
            0 -> Text("🔄 Switch Festival", fontSize = 12.sp)
            1 -> Text("Cancel", fontSize = 10.sp)
            2 -> Text("🗑️ Remove from Squad", color = Color(0xFFFF8A80), fontSize = 10.sp)
            3 -> Text("🚩 Drop Squad Rally Point Here", fontSize = 10.5.sp)
            else -> Text("Active", color = Color(0xFF00E5FF))
        }
    }

    companion object {
        @JvmField val switchFestivalChip = ChipLabels(0)
        @JvmField val cancelChip = ChipLabels(1)
        @JvmField val removeSquadChip = ChipLabels(2)
        @JvmField val dropRallyPointChip = ChipLabels(3)
        /**
         * Kind 4, like any value outside 0 to 3, falls into the else branch and renders the cyan
         * Active label.
         */
        @JvmField val activeChip = ChipLabels(4)
    }
}
