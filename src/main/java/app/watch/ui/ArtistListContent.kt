/*
 * Adds the artist list's rows to a ScalingLazyListScope each time the object is invoked as a
 * function, always in the same order. The first three items are always added, the selection item
 * and group rows depend on selected and groups, and the footer always comes last. Of the
 * MutableState fields, only selected is read here; stageFilter and status are passed to child
 * composables.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kml.ArtistSlot

/**
 * Scroll content for the artist list: header, day selector, controls, an optional selection item,
 * grouped artist rows (or an empty message when there are no groups) and a footer.
 */
internal class ArtistListContent(
    private val groups: List<Pair<String, List<ArtistSlot>>>,
    private val header: String,
    private val stages: List<Pair<String, String>>,
    private val stageFilter: MutableState<String>,
    private val alertsEnabled: Boolean,
    private val onToggleAlerts: (Boolean) -> Unit,
    private val onAlertMinutesChange: (Int) -> Unit,
    private val alertMinutes: Int,
    private val onTestAlert: () -> Unit,
    private val status: MutableState<Boolean>,
    private val starredIds: Set<String>,
    private val selected: MutableState<String?>,
    private val conflictsById: Map<String, Any>,
    private val nowMinutes: Int,
    private val onNavigateToStage: (String) -> Unit,
    private val onToggleStar: (String) -> Unit,
    private val onFooter: () -> Unit
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scope: ScalingLazyListScope) {
        with(scope) {
            item {
                TimelineHeader(label = header)
            }
        item { TimelineItemContent(stages, stageFilter)(this) }
        item {
            TimelineControlsRow(
                remindersEnabled = alertsEnabled,
                onToggleReminders = onToggleAlerts,
                onReminderMinutesChange = onAlertMinutesChange,
                reminderMinutes = alertMinutes,
                onTestClick = onTestAlert,
                starred = status,
                starredIds = starredIds
            )(this)
        }

        // selected is read once while the content is built, so the stage header appears only if a
        // selection exists at that moment.
        if (selected.value != null) {
            item { StageHeaderItem(stageState = selected) }
        }

        if (groups.isEmpty()) {
            item { StarredEmptyMessage(starredState = status, selectionState = stageFilter) }
        } else {
            // Titles drop the suffixes: "Main (EDCO)" becomes "Main", and "Main (EDCO Afters)"
            // becomes "Main (Afters)" because the first replace does not match it.
            groups.forEach { (groupLabel, items) ->
                val groupTitle = groupLabel
                    .replace(" (EDCO)", "")
                    .replace(" (EDCO Afters)", " (Afters)")
                // The filter item gets the raw label as currentName and the trimmed label only as
                // its title.
                item {
                    FestivalFilterItem(
                        filterState = selected,
                        currentName = groupLabel,
                        title = groupTitle
                    ).Content()
                }
                // Each group adds one row per slot, so three slots give a title plus three rows;
                // every row gets the whole list and its own index.
                items(items.size) { i ->
                    CompassItemContent(
                        items = items,
                        starredIds = starredIds,
                        conflictsById = conflictsById,
                        nowMinutes = nowMinutes,
                        onOpenDetails = onNavigateToStage,
                        stage = groupLabel,
                        onToggleStar = onToggleStar
                    )(this, i)
                }
            }
        }
            // The footer comes after either the groups or the empty message.
            item {
                TimelineButtonItem(onClick = onFooter)
            }
        }
    }
}
