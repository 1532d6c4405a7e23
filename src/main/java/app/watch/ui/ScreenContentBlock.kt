package app.watch.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared lambda: mode 0 fills the festival picker list, any other mode handles a picked map point. */
class ScreenContentBlock(
    val festivalsOrOnImport: Any?,
    val currentTitleOrOnSwitch: Any?,
    val onSelectOrScope: Any?,
    val selectedStateOrPager: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val listScope = input as ScalingLazyListScope
                listScope.item(
                    key = null,
                    content = { SelectFestivalHeader() },
                )
                val festivals = festivalsOrOnImport as List<*>
                val currentTitle = currentTitleOrOnSwitch as String
                val onSelect = onSelectOrScope as (String, String) -> Unit
                val selectedState = selectedStateOrPager as MutableState<Boolean>
                listScope.items(
                    count = festivals.size,
                    key = null,
                    itemContent = ScalingItemContent(festivals, currentTitle, selectedState, onSelect),
                )
                listScope.item(
                    key = null,
                    content = ToggleButtonItem(selectedState),
                )
                return Unit
            }
            else -> {
                val point = input as MapPoint
                val onImport = festivalsOrOnImport as (MapPoint) -> Unit
                val onSwitch = currentTitleOrOnSwitch as () -> Unit
                val pagerState = selectedStateOrPager as PagerState
                val scope = onSelectOrScope as CoroutineScope
                onImport(point)
                onSwitch()
                scope.launch { PagerScrollTask(pagerState).scrollToPage() }
                return Unit
            }
        }
    }
}
