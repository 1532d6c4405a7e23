package app.watch.ui

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint

class SettingsColumnContent(
    private val entries: List<Any>,
    private val header: String,
    private val subtitle: String,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val selectedState: MutableState<Boolean>,
    private val itemState: MutableState<Any?>,
    private val columnState: MapPoint?,
    private val onAction: () -> Unit,
    private val onItemSelected: (MapPoint) -> Unit,
    private val onFooterClick: () -> Unit,
    private val footerContent: (String) -> Unit
) : (ScalingLazyListScope) -> Unit {
    /**
     * The order of these calls is the on-screen order: header, summary, entries or placeholder, a
     * fixed item, options, then footer.
     */
    override fun invoke(scope: ScalingLazyListScope) {
        scope.item(content = SquadHubItem(header, subtitle))
        scope.item(content = FriendsJoinItem(onPrimaryClick, header, onSecondaryClick, selectedState))
        // An empty list shows one placeholder item instead of zero rows.
        if (entries.isEmpty()) {
            scope.item(content = WaitingSquadItem(header))
        } else {
            // The key is null, so rows are tracked by position only.
            scope.items(entries.size, null, ItemsLambda(0, entries, itemState))
        }
        scope.item(content = RallyHeaderItem)
        scope.item(content = OptionsLambda(columnState, onAction, onItemSelected, onFooterClick))
        scope.item { WatchActionsItem(footerContent) }
    }
}
