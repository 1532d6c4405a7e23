/*
 * Draws a fixed section label as a ScalingLazyColumn item, with no parameters or state.
 */
package app.watch.health

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

/** FESTIVAL RECOVERY section header */
@Composable
fun ScalingLazyListItemScope.FestivalRecoveryHeader() {
    // Padding, size and weight match HydrationRecoveryHeader; only the text and color differ, so
    // the two headers read as a pair.
    Text(
        text = "🌅 FESTIVAL RECOVERY",
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        color = Color(0xFFFFB74D),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
