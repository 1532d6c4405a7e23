package app.watch.ui

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlin.jvm.internal.Ref

/**
 * Scroll content for the artist list: header, stage filter, controls, an optional selection item,
 * grouped artist rows (or an empty message when there are no groups) and a footer.
 */
internal class ArtistListContent(
    private val groups: List<Pair<String, List<String>>>,
    private val header: String,
    private val stages: List<String>,
    private val stageFilter: MutableState<String?>,
    private val ambientEnabled: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val onSelect: (String?) -> Unit,
    private val count: Int,
    private val onClick: () -> Unit,
    private val status: MutableState<String?>,
    private val selectedKeys: Set<String>,
    private val selected: MutableState<String?>,
    private val itemsMap: Map<String, List<String>>,
    private val cursor: Ref.ObjectRef<Any?>,
    private val onItemClick: (String) -> Unit,
    private val onGroupClick: (String) -> Unit,
    private val onFooter: () -> Unit
) : (ScalingLazyListScope) -> Unit {
    /**
     * Rows are added in a fixed order: header, stage filter, controls, optional selection, groups
     * or empty message, then footer.
     */
    override fun invoke(s: ScalingLazyListScope) {
        with(s) {
            item {
                TimelineHeader(title = header)
            }
        item { StarContent(stages = stages, stageFilter = stageFilter) }
        item {
            TimelineItemContent(
                ambientEnabled = ambientEnabled,
                onToggle = onToggle,
                onSelect = onSelect,
                count = count,
                onClick = onClick,
                status = status,
                selectedKeys = selectedKeys
            )
        }

        // Checked once while the list is built; the selection row only appears or disappears when
        // this content is rebuilt.
        if (selected.value != null) {
            item { StageHeaderItem(selected = selected) }
        }

        // The empty message replaces every group row, so no group header is shown without items.
        if (groups.isEmpty()) {
            item { StarredEmptyMessage(status = status, stageFilter = stageFilter) }
        } else {
            // Display titles drop the suffix, e.g. "Main (EDCO)" becomes "Main" and "Main (EDCO
            // Afters)" becomes "Main (Afters)"; the raw label still goes to callbacks.
            groups.forEach { (groupLabel, items) ->
                val groupTitle = groupLabel
                    .replace(" (EDCO)", "")
                    .replace(" (EDCO Afters)", " (Afters)")
                // Group header row, which gets both the raw label and the shortened title.
                item {
                    FestivalFilterItem(
                        selected = selected,
                        groupLabel = groupLabel,
                        groupTitle = groupTitle
                    )
                }
                // One row per entry; an empty group gets a header with no rows under it.
                items(items.size) { i ->
                    CompassItemContent(
                        index = i,
                        items = items,
                        selectedKeys = selectedKeys,
                        itemsMap = itemsMap,
                        cursor = cursor,
                        onItemClick = onItemClick,
                        groupLabel = groupLabel,
                        onGroupClick = onGroupClick
                    )
                }
            }
        }
            // The footer is always last, whether or not there are any groups.
            item {
                TimelineButtonItem(onFooter = onFooter)
            }
        }
    }
}
