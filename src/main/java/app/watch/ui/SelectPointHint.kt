/*
 * Shows a centered gray caption asking the user to pick a point to navigate to, as an item inside
 * a scaling lazy list.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.SelectPointHint() {
    // Full width is needed for the centre alignment to take effect across the whole row; the
    // bottom padding separates the hint from the next item.
    Text(
        "Select a point to navigate", modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp), color = Color.Gray, textAlign = TextAlign.Center, style = MaterialTheme.typography.caption2
    )
}
