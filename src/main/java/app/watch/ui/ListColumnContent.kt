package app.watch.ui

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

class ListColumnContent(
    private val entries: List<Any>,
    private val header: String,
    private val itemsState: CompassStyle,
    private val onItemSelected: (String) -> Unit,
    private val onFooterClick: () -> Unit
) : (ScalingLazyListScope) -> Unit {
    /**
     * Items appear in this order: a title item, one theme chip per entry, then the actions.
     */
    override fun invoke(scope: ScalingLazyListScope) {
        scope.item(content = ComposableSingletons.screenLambda39)
        scope.items(entries.size, null, ThemeChipItem(entries, header, itemsState, onItemSelected, 1))
        scope.item(content = ActionsLambda(onFooterClick))
    }
}
