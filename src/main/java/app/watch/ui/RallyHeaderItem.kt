/*
 * Draws a single bold line of small text as the header for the rally point and alerts section of a
 * Wear scaling lazy list. As a Composable function object it can be passed wherever item content
 * of that type is expected.
 */
package app.watch.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

object RallyHeaderItem : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        Text(
            text = "\uD83D\uDEA9 RALLY POINT & ALERTS",
            modifier = Modifier.padding(0.dp, 6.dp, 0.dp, 2.dp),
            color = Color(4294944550L),
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
