/*
 * Draws a fixed section label as a ScalingLazyColumn item; it takes nothing and holds no state.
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

/** HYDRATION & RECOVERY section header */
@Composable
fun ScalingLazyListItemScope.HydrationRecoveryHeader() {
    // Shares the padding, 10sp size and bold weight of FestivalRecoveryHeader, and differs only in
    // label and color.
    Text(
        text = "💧 HYDRATION & RECOVERY",
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        color = Color(0xFF29B6F6),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
