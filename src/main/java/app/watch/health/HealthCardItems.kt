/*
 * Renders one card for each SetIntensityRecord in a ScalingLazyColumn items block, picking the
 * record by the index the list passes in.
 */
package app.watch.health

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Card
import androidx.wear.compose.material.CardDefaults

class HealthCardItems(
    private val items: List<SetIntensityRecord>,
) : @Composable (ScalingLazyListItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        with(scope) {
            Card(
                onClick = UnitSupplier.INSTANCE,
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.92f)
                    .padding(horizontal = 0.dp, vertical = 2.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundPainter = CardDefaults.cardBackgroundPainter(
                    Color(0xFF181520),
                    Color(0xFF221A30),
                ),
            ) {
                // A new HealthCardContent is built on each composition, and this is the Card's
                // ColumnScope.
                HealthCardContent(item).invoke(this)
            }
        }
    }
}
