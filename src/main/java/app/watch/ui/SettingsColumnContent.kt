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
    private val itemState: MutableState<WatchFriend?>,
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
        scope.item { SquadHubItem(header, subtitle)(this) }
        scope.item { FriendsJoinItem(onPrimaryClick, header, onSecondaryClick, selectedState)(this) }
        // An empty list shows one placeholder item instead of zero rows.
        if (entries.isEmpty()) {
            scope.item { WaitingSquadItem(header)(this) }
        } else {
            // The key is null, so rows are tracked by position only.
            scope.items(entries.size, null) { ItemsLambda(0, entries, itemState)(this, it) }
        }
        scope.item { RallyHeaderItem(this) }
        scope.item { OptionsLambda(columnState, onAction, onItemSelected, onFooterClick)(this) }
        scope.item { WatchActionsItem(footerContent) }
    }
}
