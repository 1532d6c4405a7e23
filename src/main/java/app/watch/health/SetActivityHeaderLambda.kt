/*
 * Provides the padded, bold magenta 10 sp heading for the set activity section as composable
 * list-item content.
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

/**
 * HealthSetsListContent passes it as an item's content, so it shows only when sets are saved.
 */
val SetActivityHeaderLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Text(
        "⚡ TODAY'S SET ACTIVITY",
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        color = Color(0xFFE040FB),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold
    )
}
