/*
 * Renders a fixed, bold, orange section heading as one item of a scaling lazy list on the watch.
 * The object itself is the composable item content, so it can be passed wherever a list item
 * lambda is expected.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

object FestivalAccessLabel : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The scope argument is not used. The heading spans the full width, starts at the left,
        // and has 6 dp of padding above and 3 dp below.
        Text(
            text = "🎪 FESTIVAL ACCESS",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp, bottom = 3.dp),
            color = Color(0xFFFFA726),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}
