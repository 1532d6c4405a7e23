/*
 * Renders a fixed, bold, cyan section heading as one item of a scaling lazy list on the watch. The
 * object itself is the composable item content, so it can be passed wherever a list item lambda is
 * expected.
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

object CompassThemeLabel : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The scope argument is not used. The heading spans the full width, starts at the left,
        // and has 10 dp of padding above and 3 dp below.
        Text(
            text = "🎨 COMPASS THEME",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 3.dp),
            color = Color(0xFF00E5FF),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}
