package app.watch.ui

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.kml.KmlData
import app.kml.MapPoint
import app.watch.health.ConstantSupplier
import app.watch.health.FestivalHealthState
import app.watch.health.WatchHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * This holds every value any of the five pages needs. invoke selects a single page and forwards
 * the matching subset of these values to it.
 */
internal class PagerContentLambda(
    val title: String,
    val items: List<Any>,
    val onItemClick: SuspendAction,
    val settings: CompassStyle,
    val onLongClick: ValueCallback,
    val label: String,
    val enabled: Boolean,
    val onToggle: ValueCallback,
    val compact: Boolean,
    val onSelectRoute: ValueCallback,
    val selected: Boolean,
    val onRefresh: ValueCallback,
    val loading: Boolean,
    val onDismiss: ValueCallback,
    val visible: Boolean,
    val onConfirm: ValueCallback,
    val dismissible: Boolean,
    val onNavigate: ValueCallback,
    val pageIndex: Int,
    val onPageChange: ValueCallback,
    val onBack: ClickAction,
    val subtitle: String,
    val coroutineScope: CoroutineScope,
    val pagerState: PagerState,
    val entries: List<Any>,
    val heading: String,
    val painter: MapPoint,
    val onAction: ValueCallback,
    val onCancel: ClickAction,
    val onRetry: ClickAction,
    val onSearch: ValueCallback,
    val onOpen: ClickAction,
    val onClose: ClickAction,
    val onMenu: ValueCallback,
    val onShare: ValueCallback,
    val onMore: ValueCallback,
    val routeData: KmlData?,
    val location: Location?,
    val zoomLevel: Float,
    val mapStyle: MapPoint,
    val tracking: Boolean,
    val onLocate: ClickAction,
    val onFilter: ValueCallback,
    val theme: FestivalHealthState,
    val markers: List<Any>,
    val startPoint: Pair<Double, Double>?,
    val endPoint: Pair<Double, Double>?,
    val onPointTap: ClickAction,
    val expandedState: MutableState<Boolean>,
    val alpha: Float,
    val primaryText: String,
    val secondaryText: String,
    val hintText: String,
    val rating: Float?,
    val highlighted: Boolean,
    val favorite: Boolean,
    val category: String,
    val uiState: CompassBitmaps,
    val actions: CompassMeta,
    val onHeaderTap: ClickAction,
    val listPagerState: PagerState,
    val listExpandedState: MutableState<Boolean>
) : ItemContent4 {
    @Composable
    override operator fun invoke(pagerScopeParam: PagerScope, pageIndex: Int) {
        // Dispatches on the page being composed, which is the invoke parameter and not the
        // pageIndex property. Only pages 0 to 4 produce content; any other index composes nothing,
        // because the when has no else branch.
        when (pageIndex) {
            0 -> {
                // Keyed on coroutineScope and pagerState. The same handler survives recomposition
                // and is recreated only when one of these changes.
                val scrollHandler = remember(
                    coroutineScope,
                    pagerState
                ) { ScrollHandler(coroutineScope, pagerState, 3) }
                SettingsScreen(
                    title = title,
                    items = items,
                    onItemClick = onItemClick,
                    settings = settings,
                    onLongClick = onLongClick,
                    label = label,
                    enabled = enabled,
                    onToggle = onToggle,
                    compact = compact,
                    onSelectRoute = onSelectRoute,
                    selected = selected,
                    onRefresh = onRefresh,
                    loading = loading,
                    onDismiss = onDismiss,
                    visible = visible,
                    onConfirm = onConfirm,
                    dismissible = dismissible,
                    onNavigate = onNavigate,
                    pageIndex = this.pageIndex,
                    onPageChange = onPageChange,
                    onBack = onBack,
                    subtitle = subtitle,
                    scrollHandler = scrollHandler,
                    modifier = null
                )
            }
            1 -> {
                // Each of the three handlers is keyed on its own callback as well as the scope and
                // pager state, so a changed callback produces a new instance.
                val shareScaling = remember(
                    onShare,
                    coroutineScope,
                    pagerState
                ) { ScalingColumnContent(onShare, coroutineScope, pagerState, 1) }
                val moreScaling = remember(
                    onMore,
                    coroutineScope,
                    pagerState
                ) { ScalingColumnContent(onMore, coroutineScope, pagerState, 2) }
                val shareScalingTwo = remember(
                    onShare,
                    coroutineScope,
                    pagerState
                ) { ScalingColumnContent(onShare, coroutineScope, pagerState, 3) }
                WatchFriendsScreen(
                    updates = entries,
                    entries = subtitle,
                    onAction = heading,
                    imageVector = painter,
                    title = onAction,
                    subtitle = onCancel,
                    header = onRetry,
                    composable = onSearch,
                    modifier = onOpen,
                    state = onClose,
                    topBar = onMenu,
                    scrollHandler = shareScaling,
                    pageIndicator = moreScaling,
                    item = shareScalingTwo,
                    bottomBar = null
                )
            }
            2 -> {
                // A remember with no keys keeps the first MutableStateAction for the life of this
                // composition. If a different expandedState instance is passed in later, taps
                // still act on the original one.
                val expandedClick = remember { MutableStateAction(expandedState, 7) }
                val constantClick = remember { ConstantSupplier(0) }
                // This is the full-page hit area for tap and long-press. The child Boxes below
                // have their own clickable, so presses inside their bounds go to them and not to
                // this handler.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .combinedClickable(
                            onLongClick = expandedClick,
                            onClick = constantClick
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This is composed first so it sits underneath. Everything added later in this
                    // Box is drawn above it and receives touches first.
                    WatchAppContent(
                        alpha = alpha,
                        primaryText = primaryText,
                        secondaryText = secondaryText,
                        hintText = hintText,
                        title = entries,
                        zoomLevel = zoomLevel,
                        rating = rating,
                        highlighted = highlighted,
                        favorite = favorite,
                        category = category,
                        settings = settings,
                        uiState = uiState,
                        actions = actions,
                        compact = compact,
                        modifier = null
                    )
                    // Like expandedClick, this is bound to expandedState with no remember keys, so
                    // it keeps the first state instance it saw.
                    val mapClick = remember { MutableStateAction(expandedState, 8) }
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 22.dp, top = 22.dp)
                            .size(34.dp)
                            .clip(CircleShape)
                            .background(Color(0xCC14141E))
                            .border(1.2.dp, Color(0xFF00E5FF).copy(alpha = 0.8f), CircleShape)
                            .clickable(onClick = mapClick),
                        contentAlignment = Alignment.Center
                    ) { Text(text = "🎨", fontSize = 14.sp) }
                    // Keyed on onHeaderTap, so a new callback rebuilds the handler instead of
                    // leaving the old one in place.
                    val headerClick = remember(
                        onHeaderTap
                    ) { ClickHandler(7, onHeaderTap) }
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 22.dp, end = 22.dp)
                            .size(34.dp)
                            .clip(CircleShape)
                            .background(Color(0xCC14141E))
                            .border(1.2.dp, Color(0xFF00E5FF).copy(alpha = 0.8f), CircleShape)
                            .clickable(onClick = headerClick),
                        contentAlignment = Alignment.Center
                    ) { Text(text = "📋", fontSize = 14.sp) }
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val mapScroll = remember(
                            coroutineScope,
                            pagerState
                        ) { ScrollHandler(coroutineScope, pagerState, 4) }
                        // The 42dp clickable Box around the 36dp drawn circle gives a touch area
                        // 3dp wider on each side than what is visible. It has no clip, so the
                        // press area is the full square.
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clickable(onClick = mapScroll),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(Color(0xEE161616))
                                    .border(1.5.dp, Color(0xFF00E5FF), CircleShape),
                                contentAlignment = Alignment.Center
                            ) { Text(text = "🗺️", fontSize = 16.sp) }
                        }
                        // Unlike its neighbours, this handler drives listPagerState, not
                        // pagerState, and is keyed on listPagerState so that it is rebuilt when
                        // that state changes.
                        val boltScroll = remember(
                            coroutineScope,
                            listPagerState
                        ) { ScrollHandler(coroutineScope, listPagerState, 5) }
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clickable(onClick = boltScroll),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(Color(0xEE161616))
                                    .border(1.5.dp, Color(0xFFFFA726), CircleShape),
                                contentAlignment = Alignment.Center
                            ) { Text(text = "⚡", fontSize = 16.sp) }
                        }
                        val shoeScroll = remember(
                            coroutineScope,
                            pagerState
                        ) { ScrollHandler(coroutineScope, pagerState, 6) }
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clickable(onClick = shoeScroll),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(Color(0xEE161616))
                                    .border(1.5.dp, Color(0xFF00E5FF), CircleShape),
                                contentAlignment = Alignment.Center
                            ) { Text(text = "👟", fontSize = 16.sp) }
                        }
                    }
                }
            }
            3 -> {
                // When routeData is null, both placemarks and styles fall back to
                // FilterMode.defaults, so the map screen always receives lists.
                val placemarks = (routeData) ?.placemarks ?: FilterMode.defaults
                val styles = (routeData) ?.styles ?: FilterMode.defaults
                // Both coordinates come from the same nullable location. They are either both null
                // or both set, never one without the other.
                val latitude = location?.latitude
                val longitude = location?.longitude
                // Keyed on onFilter, so the adapter wraps the current callback rather than the one
                // from the first composition.
                val filterCallback = remember(
                    onFilter
                ) { BooleanCallbackAdapter(onFilter, 0) }
                val scrollHandler = remember(
                    coroutineScope,
                    pagerState
                ) { ScrollHandler(coroutineScope, pagerState, 7) }
                WatchMapScreen(
                    placemarks = placemarks,
                    styles = styles,
                    latitude = latitude,
                    longitude = longitude,
                    zoomLevel = zoomLevel,
                    mapStyle = mapStyle,
                    tracking = tracking,
                    onLocate = onLocate,
                    onFilter = filterCallback,
                    scrollHandler = scrollHandler,
                    initialScroll = false,
                    compact = compact,
                    modifier = null
                )
            }
            4 -> {
                val scalingShare = remember(
                    onShare,
                    coroutineScope,
                    pagerState
                ) { ScalingColumnContent(onShare, coroutineScope, pagerState, 0) }
                // This is bound to listExpandedState, which is separate from the expandedState
                // toggled on page 2. It has no remember keys, so it keeps the first instance it
                // received.
                val listClick = remember { MutableStateAction(listExpandedState, 9) }
                val scrollHandler = remember(
                    coroutineScope,
                    pagerState
                ) { ScrollHandler(coroutineScope, pagerState, 8) }
                WatchHelpers.renderHealthScreen(
                    healthState = theme,
                    doses = markers,
                    fromPoint = startPoint,
                    toPoint = endPoint,
                    onPointSelected = onPointTap,
                    onPageScroll = scalingShare,
                    onOverlayToggle = listClick,
                    onMarkerSelected = scrollHandler
                )
            }
        }
    }
}
