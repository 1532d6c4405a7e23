/*
 * Row content that shows a given label on a single line, cut off with an ellipsis when it is too
 * long.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text

class ChipLabelContent(val label: String) : @Composable (RowScope) -> Unit {
	@Composable
	override operator fun invoke(scope: RowScope) {
		Text(text = label, maxLines = 1, overflow = TextOverflow.Ellipsis)
	}
}
