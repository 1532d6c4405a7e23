/*
 * Builds selection callbacks for map points, friends and rp entries. Each callback hands a
 * MapPoint to the caller's handler first, then launches a pager scroll in the given scope. It also
 * lays out the squad code keypad as a title, the code display, four key rows and a cancel chip,
 * all sharing codeState and keypadVisibleState.
 */
package app.watch.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.kml.MapPoint
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The handler runs synchronously before the launch, so the selection is recorded even if the
 * scroll coroutine is cancelled; the scroll targets page index 2.
 */
fun mapPointSelectedAction(
    onPointSelected: (MapPoint) -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState
): (MapPoint) -> Unit = { point ->
    onPointSelected(point)
    scope.launch { scrollToThirdPageCoroutine(pagerState) }
}

fun friendSelectedAction(
    onPointSelected: (MapPoint) -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState
): (WatchFriend) -> Unit = { friend ->
    // Friends without a known position are ignored
    val latitude = friend.lat
    if (latitude != 0.0) {
        val longitude = friend.lon
        if (longitude != 0.0) {
            // The friend's name fills both of the first two MapPoint fields, and the third is
            // fixed as "Squad".
            onPointSelected(MapPoint(friend.name, friend.name, "Squad", latitude, longitude))
            scope.launch { scrollPagerToPage(pagerState) }
        }
    }
}

/**
 * Uses the same filter and MapPoint as friendSelectedAction; only the scroll coroutine it launches
 * differs.
 */
fun friendLocateAction(
    onPointSelected: (MapPoint) -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState
): (WatchFriend) -> Unit = { friend ->
    // Friends without a known position are ignored
    val latitude = friend.lat
    if (latitude != 0.0) {
        val longitude = friend.lon
        if (longitude != 0.0) {
            onPointSelected(MapPoint(friend.name, friend.name, "Squad", latitude, longitude))
            scope.launch { scrollToPageCoroutine(pagerState) }
        }
    }
}

fun rpSelectedAction(
    onRpSelected: (MapPoint) -> Unit,
    scope: CoroutineScope,
    pagerState: PagerState
): (MapPoint) -> Unit = { rp ->
    onRpSelected(rp)
    scope.launch { scrollPagerToThird(pagerState) }
}

fun ScalingLazyListScope.squadCodeKeypadContent(
    onCodeEntered: (String) -> Unit,
    codeState: MutableState<String>,
    keypadVisibleState: MutableState<Boolean>
) {
    item { SquadCodeTitle() }
    item { CodeDisplayItem(codeState) }
    val rows = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf("\u232b", "0", "\u2713")
    )
    // Creates one list item per key row, four in all; the row index and this item scope go to the
    // function that ScalingItemContent returns.
    items(rows.size) { index ->
        ScalingItemContent(rows, onCodeEntered, codeState, keypadVisibleState)(this, index)
    }
    item { ChipItem(keypadVisibleState) }
}
