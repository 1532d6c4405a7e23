package app.watch.ui

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

class ListColumnContent(
    private val themes: List<CompassStyle>,
    private val customName: String,
    private val selectedTheme: CompassStyle,
    private val onSelect: (CompassStyle) -> Unit,
    private val onClose: () -> Unit
) : (ScalingLazyListScope) -> Unit {
    /**
     * Items appear in this order: a title item, one theme chip per entry, then the actions.
     */
    override fun invoke(scope: ScalingLazyListScope) {
        scope.item { StyleHintLambda(this) }
        scope.items(themes.size) { ThemeChipItem(themes, customName, selectedTheme, onSelect, 1)(this, it) }
        scope.item { WatchStylePickerCloseButton(onClose)(this) }
    }
}
