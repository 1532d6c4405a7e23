/*
 * Fills the squad screen's scaling lazy list when invoked with its scope. It adds a share-code
 * hub, join controls, then friend rows or a waiting placeholder, then a rally header, meetup
 * options and watch actions.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.MapPoint

class SettingsColumnContent(
    private val friends: List<Any>,
    private val shareCode: String,
    private val statusMessage: String,
    private val onRefresh: () -> Unit,
    private val onShareLocation: () -> Unit,
    private val keypadState: MutableState<Boolean>,
    private val selectedFriendState: MutableState<WatchFriend?>,
    private val meetupPoint: MapPoint?,
    private val onNavigateToMeetup: () -> Unit,
    private val onNavigateToRally: (MapPoint) -> Unit,
    private val onClearMeetup: () -> Unit,
    private val onSendMessage: (String) -> Unit
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scope: ScalingLazyListScope) {
        scope.item { SquadHubItem(shareCode, statusMessage)(this) }
        scope.item { FriendsJoinItem(onRefresh, shareCode, onShareLocation, keypadState)(this) }
        // An empty friends list gets exactly one waiting row in place of friend rows, so the rally
        // header always follows the join controls.
        if (friends.isEmpty()) {
            scope.item { WaitingSquadItem(shareCode)(this) }
        } else {
            // The null key means friend rows are identified by position. Each row gets its index,
            // the whole list and the shared selection state.
            scope.items(friends.size, null) { ItemsLambda(0, friends, selectedFriendState)(this, it) }
        }
        scope.item { RallyHeaderItem(this) }
        scope.item { OptionsLambda(meetupPoint, onNavigateToMeetup, onNavigateToRally, onClearMeetup)(this) }
        scope.item { WatchActionsItem(onSendMessage) }
    }
}
