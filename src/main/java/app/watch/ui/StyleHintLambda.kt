/*
 * Renders the centered header item at the top of the compass theme list: a cyan title, a gray tap
 * hint, and a gap before the first chip.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

val StyleHintLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Text("🎨 COMPASS THEMES", fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, 
        color = Color(0xFF00E5FF), textAlign = TextAlign.Center)
    Text("Tap to select watch face style", fontSize = 9.sp, color = Color.Gray, textAlign = TextAlign.Center)
    // The 8 dp spacer sits inside the column, so it adds to this item's own height and separates
    // it from the theme chips below.
    Spacer(modifier = Modifier.height(8.dp))
    }
}
