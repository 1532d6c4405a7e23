/*
 * Emits a list item made of a 4dp spacer followed by a rounded, translucent white box with a
 * "Close" caption. Tapping the box calls onClose. Because it implements the composable function
 * type, an instance can be passed directly as item content.
 */
package app.watch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

class WatchStylePickerCloseButton(private val onClose: () -> Unit) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ScalingLazyListItemScope) {
        Spacer(modifier = Modifier.height(4.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x33FFFFFF))
                .clickable { onClose() }
                .padding(horizontal = 16.dp, vertical = 6.dp)
        ) {
            Text(
                text = "Close",
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
