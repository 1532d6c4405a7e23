/*
 * Shows a centered gray message when a list has nothing to show, worded according to whether the
 * starred filter is on.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.StarredEmptyMessage(starredState: MutableState<Boolean>, selectionState: MutableState<String>) {
    // With starred on and selection "Friday", this reads "No ★ starred sets on Friday yet";
    // otherwise it shows a generic message that ignores the selection.
    val msg = if (starredState.value) "No ★ starred sets on ${selectionState.value} yet" else "No sets scheduled for this selection"
    Text(msg, modifier = Modifier.fillMaxWidth().padding(top = 16.dp), color = Color.Gray, textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
}
