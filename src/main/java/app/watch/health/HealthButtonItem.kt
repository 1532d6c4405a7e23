/*
 * Draws one full-row button for a Wear ScalingLazyColumn item and calls the supplied onClick when
 * it is tapped.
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
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults

/**
 * Only the click handler, colours and shape are set here; the button's content comes from
 * MorningRecoveryTitleLambda.
 */
class HealthButtonItem(
    private val onClick: () -> Unit,
) : @Composable (ScalingLazyListItemScope) -> Unit {
    /**
     * The 0.92 width fraction and 2 dp vertical padding match the cards in HealthCardItems, so the
     * button lines up with them in the same list.
     */
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        with(scope) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.92f)
                    .padding(horizontal = 0.dp, vertical = 2.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF3E2723),
                    contentColor = Color(0xFFFFCC80),
                ),
                shape = RoundedCornerShape(12.dp),
                content = MorningRecoveryTitleLambda,
            )
        }
    }
}
