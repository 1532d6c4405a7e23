/*
 * List item that shows one line of caption text, centered across the full width in a cyan color.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

/**
 * The label is shown exactly as given. Sizing comes from the theme's caption1 style, so it follows
 * the watch's MaterialTheme typography.
 */
class CaptionTextItem(
    val label: String
) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(item: ScalingLazyListItemScope) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0XFF00E5FF),
            style = MaterialTheme.typography.caption1,
            textAlign = TextAlign.Center
        )
    }
}
