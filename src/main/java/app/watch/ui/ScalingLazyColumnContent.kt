/*
 * Fills a ScalingLazyColumn in a fixed order: a caption from the title, a dark grey divider, then
 * one row per element of items or a grey placeholder when the list is empty. An optional settings
 * row follows, and a final button row is wired to bottomAction. Each row is emitted as its own
 * lazy item, so the column can scale and recycle them separately.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Builds the rows of a ScalingLazyColumn: title, divider, the items (or a placeholder
 * when there are none), an optional extra row and a footer.
 */
class ScalingLazyColumnContent(
    val items: List<Any>,
    val extraContent: (@Composable () -> Unit)?,
    val title: String?,
    val onItemClick: (Any) -> Unit,
    val selected: MutableState<Boolean>,
    val bottomAction: () -> Unit
) : Function1<androidx.wear.compose.foundation.lazy.ScalingLazyListScope, Unit> {
    override fun invoke(scope: androidx.wear.compose.foundation.lazy.ScalingLazyListScope) {
        // A null title becomes an empty string, so the caption row is always present.
        scope.item { CaptionTextItem(title.orEmpty())(this) }
        scope.item { 
            androidx.compose.material3.HorizontalDivider(
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                color = androidx.compose.ui.graphics.Color.DarkGray
            )
        }
        if (items.isEmpty()) {
            scope.item {
                androidx.compose.material3.Text(
                    text = "Empty or Loading...",
                    color = androidx.compose.ui.graphics.Color.Gray,
                    fontSize = 11.sp,
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp)
                )
            }
        } else {
            scope.items(items.size) { idx ->
                ItemsLambda(1, items, onItemClick)(this, idx)
            }
        }
        // Only the presence of extraContent is checked here; the row shown is built from the
        // selected state.
        if (extraContent != null) {
            scope.item { SettingsChipItemLambda(selected)(this) }
        }
        scope.item { ButtonItemLambda(bottomAction)(this) }
    }
}
