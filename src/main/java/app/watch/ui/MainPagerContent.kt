/*
 * Builds the content of each page of an outer pager. Page 0 holds a full-screen inner
 * HorizontalPager whose pages each go through FestivalHost into PagerContentLambda, and any other
 * page shows TimelineScreen. MainPagerContent takes every value both screens need and is itself
 * the page-content lambda, so the outer pager calls it with each page index. FestivalHost casts
 * the loosely typed lists, pairs and states to the types PagerContentLambda takes. pagerState
 * drives the inner pager and is also forwarded as entryState, while secondaryPager goes to both
 * FestivalHost and the timeline's PageScrollAction.
 */
package app.watch.ui

import android.location.Location
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.kml.ArtistSlot
import app.kml.KmlData
import app.kml.MapPoint
import app.watch.health.FestivalHealthState
import app.watch.health.SetIntensityRecord
import kotlinx.coroutines.CoroutineScope

/** This pager's names for its callbacks: one value, none, or a festival's title and KMZ file. */
private typealias ValueCallback = (Any?) -> Unit
private typealias ClickAction = () -> Unit
/**
 * A plain function type of two strings, not a suspend type, so loadAction can be called outside a
 * coroutine.
 */
private typealias SuspendAction = (String, String) -> Unit
/**
 * The page-content shape of a pager: a composable taking the PagerScope and the page index.
 * MainPagerContent implements it so an instance can be passed wherever such a lambda is expected.
 */
private typealias ItemContent4 = @Composable (PagerScope, Int) -> Unit
/** This pager's names for the custom compass layers and their animation. */
private typealias CompassBitmaps = WatchCustomCompassLayers
private typealias CompassMeta = WatchCustomCompassMeta

/**
 * Holds every value of both page kinds as read-only properties. Many get their real types only
 * through the casts in invoke and FestivalHost, so callers must pass the following types. Items
 * must be pairs of a string and an ArtistSlot list, and selectedIds must be strings. Tabs must be
 * string pairs, entries WatchFriend and history SetIntensityRecord. EnterSpec and exitSpec must be
 * MapPoint and Float pairs, and pendingState and selectionState must hold Boolean. The generic
 * casts are unchecked, so a wrong element type fails with ClassCastException only where an element
 * is read.
 */
class MainPagerContent(
	val pagerState: PagerState,
    val items: List<Any?>,
    val selectedIds: Set<Any?>,
    val title: String,
    val showHeader: Boolean,
    val pageCount: Int,
    val onPageChange: ValueCallback,
    val onItemClick: ValueCallback,
    val onRetry: ClickAction,
    val onSelect: ValueCallback,
    val colors: KmlData,
	val onLongPress: ValueCallback,
    val scope: CoroutineScope,
	val secondaryPager: PagerState,
    val tabs: List<Any?>,
    val loadAction: SuspendAction,
    val menuState: CompassStyle,
    val onTabChange: ValueCallback,
	val subtitle: String,
    val hasFooter: Boolean,
    val onFooterClick: ValueCallback,
    val showBadge: Boolean,
    val onBadgeClick: ValueCallback,
    val showDivider: Boolean,
    val onDividerClick: ValueCallback,
	val enabled: Boolean,
    val onEnableChange: ValueCallback,
    val expanded: Boolean,
    val onExpandToggle: ValueCallback,
    val heading: String,
	val entries: List<Any?>,
    val footnote: String,
    val theme: MapPoint,
    val onReorder: ValueCallback,
    val onDismiss: ClickAction,
	val onDone: ClickAction,
    val onFilter: ValueCallback,
    val onSwipe: ClickAction,
    val onLongTap: ClickAction,
    val onScroll: ValueCallback,
	val onResize: ValueCallback,
    val onFocus: ValueCallback,
    val location: Location,
    val radius: Float,
    val accentTheme: MapPoint,
    val highContrast: Boolean,
    val onStart: ClickAction,
    val settings: FestivalHealthState,
    val history: List<Any?>,
    val enterSpec: Pair<Any?, Any?>,
    val exitSpec: Pair<Any?, Any?>,
	val onAnimate: ClickAction,
    val pendingState: MutableState<*>,
    val elevation: Float,
    val hint: String,
    val placeholder: String,
    val tooltip: String,
	val weight: Float?,
    val visible: Boolean,
    val clickable: Boolean,
    val label: String,
    val settingsState: CompassBitmaps,
    val screenState: CompassMeta,
    val onClose: ClickAction,
	val selectionState: MutableState<*>,
    val inputState: MutableState<String>,
) : ItemContent4 {
	// On pages other than 0, TimelineScreen gets items and selectedIds cast to their timeline
	// types, along with inputState.value. That value is read here during composition, so an edit
	// of that text recomposes this page. The stage callback finds the first point in colors.points
	// whose name equals the stage, ignoring case, and passes that point to onLongPress. For
	// example, stage "main" matches a point named "Main", and a stage with no match calls nothing.
	// The last argument wraps a PageScrollAction for secondaryPager and page 2 inside a
	// DelegatingAction with 2.
	@Composable
	override operator fun invoke(scope: PagerScope, page: Int) {
		// Page 0 holds the horizontal pager of main screens; any other page shows the list host.
		if (page == 0) {
            // The inner pager is driven by pagerState, which is also handed to FestivalHost as
            // entryState; FestivalHost shows the inner page the content lambda is given.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) {
                // Inside invoke, the PagerScope parameter is also named scope, so the
                // CoroutineScope property needs the this@MainPagerContent qualifier. The Host
                // branch uses this.scope for the same reason. Its stage lookup is rebuilt only when
                // colors or onLongPress changes, its back scroll only when the coroutine
                // scope or secondaryPager changes.
                FestivalHost(
                    page = it,
        			title = title,
        			showHeader = showHeader,
                    pageCount = pageCount,
                    onPageChange = onPageChange,
        			onItemClick = onItemClick,
                    onRetry = onRetry,
        			colors = colors,
                    onLongPress = onLongPress,
                    scope = this@MainPagerContent.scope,
                    pager = secondaryPager,
        			tabs = tabs,
                    loadAction = loadAction,
                    menuState = menuState,
                    onTabChange = onTabChange,
        			subtitle = subtitle,
                    hasFooter = hasFooter,
                    onFooterClick = onFooterClick,
                    showBadge = showBadge,
                    onBadgeClick = onBadgeClick,
                    showDivider = showDivider,
                    onDividerClick = onDividerClick,
        			enabled = enabled,
                    onEnableChange = onEnableChange,
                    expanded = expanded,
                    onExpandToggle = onExpandToggle,
                    heading = heading,
        			entries = entries,
                    footnote = footnote,
                    theme = theme,
                    onReorder = onReorder,
                    onDismiss = onDismiss,
        			onDone = onDone,
                    onFilter = onFilter,
                    onSwipe = onSwipe,
                    onLongTap = onLongTap,
                    onScroll = onScroll,
        			onResize = onResize,
                    onFocus = onFocus,
                    location = location,
                    radius = radius,
                    accentTheme = accentTheme,
                    highContrast = highContrast,
                    onStart = onStart,
                    settings = settings,
                    history = history,
                    enterSpec = enterSpec,
                    exitSpec = exitSpec,
        			onAnimate = onAnimate,
                    pendingState = pendingState,
                    elevation = elevation,
                    hint = hint,
                    placeholder = placeholder,
                    tooltip = tooltip,
        			weight = weight,
                    visible = visible,
                    clickable = clickable,
                    label = label,
                    settingsState = settingsState,
                    screenState = screenState,
                    onClose = onClose,
                    entryState = pagerState,
        			selectionState = selectionState,
                )
            }
		} else TimelineScreen(items as List<Pair<String, List<ArtistSlot>>>, selectedIds as Set<String>, inputState.value, title, showHeader, pageCount, onPageChange, onItemClick, onRetry, onSelect, remember(colors, onLongPress) { { stage: String -> colors.points.firstOrNull { it.name.equals(stage, ignoreCase = true) }?.let(onLongPress) } }, remember(this.scope, secondaryPager) { DelegatingAction(2, PageScrollAction(this.scope, secondaryPager, 2)) })
	}
}

/**
 * One page of the main pager: PagerContentLambda's page, its values passed under the names this
 * pager gives them.
 */
@Composable
private fun PagerScope.FestivalHost(
    page: Int, title: String, showHeader: Boolean, pageCount: Int, onPageChange: ValueCallback, onItemClick: ValueCallback,
    onRetry: ClickAction, colors: KmlData, onLongPress: ValueCallback, scope: CoroutineScope, pager: PagerState,
    tabs: List<Any?>, loadAction: SuspendAction, menuState: CompassStyle, onTabChange: ValueCallback, subtitle: String,
    hasFooter: Boolean, onFooterClick: ValueCallback, showBadge: Boolean, onBadgeClick: ValueCallback,
    showDivider: Boolean, onDividerClick: ValueCallback, enabled: Boolean, onEnableChange: ValueCallback,
    expanded: Boolean, onExpandToggle: ValueCallback, heading: String, entries: List<Any?>, footnote: String,
    theme: MapPoint, onReorder: ValueCallback, onDismiss: ClickAction, onDone: ClickAction, onFilter: ValueCallback,
    onSwipe: ClickAction, onLongTap: ClickAction, onScroll: ValueCallback, onResize: ValueCallback,
    onFocus: ValueCallback, location: Location, radius: Float, accentTheme: MapPoint, highContrast: Boolean,
    onStart: ClickAction, settings: FestivalHealthState, history: List<Any?>, enterSpec: Pair<Any?, Any?>,
    exitSpec: Pair<Any?, Any?>, onAnimate: ClickAction, pendingState: MutableState<*>, elevation: Float, hint: String,
    placeholder: String, tooltip: String, weight: Float?, visible: Boolean, clickable: Boolean, label: String,
    settingsState: CompassBitmaps, screenState: CompassMeta, onClose: ClickAction, entryState: PagerState,
    selectionState: MutableState<*>
) {
    // Passes the values to PagerContentLambda by position, in an order that differs from this
    // function's own. ShowHeader, onPageChange and pageCount follow onExpandToggle, and scope and
    // entryState follow heading. OnLongPress sits after onScroll, and pager comes just before
    // selectionState. Any change to that signature must be matched here slot by slot. The
    // @Suppress only silences the unchecked-cast warnings and adds no checks. What
    // PagerContentLambda yields is invoked at once with this PagerScope and page.
    @Suppress("UNCHECKED_CAST")
    PagerContentLambda(
        title, tabs as List<Pair<String, String>>, loadAction, menuState, onTabChange, subtitle, hasFooter, onFooterClick,
        showBadge, onBadgeClick, showDivider, onDividerClick, enabled, onEnableChange, expanded, onExpandToggle,
        showHeader, onPageChange, pageCount, onItemClick, onRetry, heading, scope, entryState,
        entries as List<WatchFriend>, footnote, theme, onReorder, onDismiss, onDone, onFilter, onSwipe, onLongTap,
        onScroll, onLongPress, onResize, colors, location, radius, accentTheme, highContrast, onStart, onFocus, settings,
        history as List<SetIntensityRecord>, enterSpec as Pair<MapPoint, Float>, exitSpec as Pair<MapPoint, Float>,
        onAnimate, pendingState as MutableState<Boolean>, elevation, hint, placeholder, tooltip, weight, visible,
        clickable, label, settingsState, screenState, onClose, pager, selectionState as MutableState<Boolean>
    )(this, page)
}
