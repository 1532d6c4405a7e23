/*
 * Fills a scaling lazy list when invoked with its scope, which lets it be passed wherever a
 * list-content lambda is expected. It adds one theme hint header, one theme chip per entry, then a
 * close button.
 */
package app.watch.ui

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

class ListColumnContent(
    private val entries: List<CompassStyle>,
    private val header: String,
    private val itemsState: CompassStyle,
    private val onItemSelected: (CompassStyle) -> Unit,
    private val onFooterClick: () -> Unit
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scope: ScalingLazyListScope) {
        scope.item { StyleHintLambda(this) }
        // Rows appear in call order, so three entries give five rows with the close button last.
        scope.items(entries.size) { ThemeChipItem(entries, header, itemsState, onItemSelected, 1)(this, it) }
        scope.item { WatchStylePickerCloseButton(onFooterClick)(this) }
    }
}
