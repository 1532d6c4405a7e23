/*
 * Supplies a scaling-list item that shows the battery and performance section heading in bold 10
 * sp green text. The text is start-aligned and full-width, with 10 dp above it and 3 dp below.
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

/**
 * The scope parameter is not used; the lambda only takes the item-content shape.
 */
val BatteryHeaderItem: @Composable (ScalingLazyListItemScope) -> Unit = { scope ->
    Text(
        text = "🔋 BATTERY & PERFORMANCE",
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 3.dp),
        color = Color(0xFF69F0AE),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
    )
}
