/*
 * Serves as two unrelated lambdas, choosing its role from root and reinterpreting its four untyped
 * fields for each. With root 0 it takes a ScalingLazyListScope and adds a header, one row per
 * festival and a closing item. With any other root it takes a MapPoint, calls the import and
 * switch callbacks in that order, then launches a pager scroll in the given scope.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared lambda: mode 0 fills the festival picker list, any other mode handles a picked map point. */
class ScreenContentBlock(
    val loading: Any?,
    val isSaving: Any?,
    val saveStatus: Any?,
    val onSaveFestival: Any?,
    val root: Int,
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        when (root) {
            0 -> {
                val listScope = input as ScalingLazyListScope
                listScope.item(
                    key = null,
                    content = { SelectFestivalHeader() },
                )
                // These casts expect loading to be the festival list, isSaving the query,
                // saveStatus the select callback and onSaveFestival a Boolean state; a value of
                // the wrong type throws ClassCastException.
                val festivals = loading as List<*>
                val query = isSaving as String
                val onSelect = saveStatus as (String, String) -> Unit
                val selectedState = onSaveFestival as MutableState<Boolean>
                listScope.items(
                    count = festivals.size,
                    key = null,
                    itemContent = ScalingItemContent(festivals, query, selectedState, onSelect),
                )
                listScope.item(
                    key = null,
                    content = ToggleButtonItem(selectedState),
                )
                return Unit
            }
            else -> {
                val p = input as MapPoint
                val onImport = loading as (MapPoint) -> Unit
                val onSwitch = isSaving as () -> Unit
                val loading = onSaveFestival as PagerState
                val scope = saveStatus as CoroutineScope
                onImport(p)
                onSwitch()
                scope.launch { PagerScrollTask(loading).scrollToPage() }
                return Unit
            }
        }
    }
}
