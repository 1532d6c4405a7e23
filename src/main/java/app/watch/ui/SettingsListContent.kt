package app.watch.ui

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

/**
 * Settings list scroll content: header chip, timeline options, festival maps, stage entries
 * and the feature toggles.
 */
internal class SettingsListContent(
    private val setAlertsEnabled: Boolean,
    private val festivals: List<Pair<String, String>>,
    private val styles: List<CompassStyle>,
    private val onSquadClick: () -> Unit,
    private val squadCode: String,
    private val onToggleSetAlerts: (Boolean) -> Unit,
    private val setAlertMinutes: Int,
    private val onTestAlert: () -> Unit,
    private val onSetAlertMinutesChange: (Int) -> Unit,
    private val festivalTitle: String,
    private val onSwitchFestival: (String, String) -> Unit,
    private val customStyleName: String,
    private val compassStyle: CompassStyle,
    private val onStyleChange: (CompassStyle) -> Unit,
    private val flag1: Boolean,
    private val onFlag1Change: (Boolean) -> Unit,
    private val flag2: Boolean,
    private val onFlag2Change: (Boolean) -> Unit,
    private val flag3: Boolean,
    private val onFlag3Change: (Boolean) -> Unit,
    private val flag4: Boolean,
    private val onFlag4Change: (Boolean) -> Unit,
    private val flag5: Boolean,
    private val onFlag5Change: (Boolean) -> Unit
) : (ScalingLazyListScope) -> Unit {
    /**
     * Row order here is the on-screen order. Festival maps come before theme chips, and the
     * toggles come last.
     */
    override fun invoke(listScope: ScalingLazyListScope) {
        with(listScope) {
            item { SettingsHeaderItem(this) }
        item { SettingsChipItem(squadCode = squadCode, onClick = onSquadClick) }
        item { SettingsToggleItem(enabled = setAlertsEnabled, onToggle = onToggleSetAlerts, alertMinutes = setAlertMinutes) }
        // The interval row exists only while set alerts are on and shares setAlertMinutes with
        // the toggle above.
        if (setAlertsEnabled) {
            item { TimeIntervalItem(onTestAlert, setAlertMinutes, onSetAlertMinutesChange)(this) }
        }
        item { FestivalAccessLabel(this) }

        // Built-in festival maps used when no list was supplied
        val allFestivals = festivals.ifEmpty { listOf(
            "EDC Orlando" to "mapfest_edco.kmz",
            "NiteHarts" to "mapfest_niteharts25.kmz",
            "EDC Las Vegas" to "mapfest_edclv.kmz",
            "Lost Lands" to "mapfest_lostlands.kmz",
            "Wakaan Festival" to "mapfest_wakaan.kmz",
            "HARD Summer" to "mapfest_hardsummer.kmz",
            "Nocturnal Wonderland" to "mapfest_nocturnal25.kmz",
            "Coachella" to "mapfest_coachella.kmz",
            "Ultra Miami" to "mapfest_ultra.kmz"
        ) }
        // Indexes into allFestivals, so the built-in maps are shown whenever festivals is empty.
        items(allFestivals.size) { i -> FestivalItemContent(allFestivals, festivalTitle, onSwitchFestival)(this, i) }
        item { CompassThemeLabel(this) }

        // One chip per compass style. Unlike the festival maps, there is no fallback, so an empty
        // list adds no rows.
        items(styles.size) { i -> ThemeChipItem(styles, customStyleName, compassStyle, onStyleChange, 0)(this, i) }
        item { SafetyHeaderLambda() }

        // Each flag is paired with its own callback: flag1 to flag5 map onto these five toggle
        // rows in order.
        item { WaterReminderToggleItem(enabled = flag1, onToggle = onFlag1Change) }
        item { P2PToggleItem(enabled = flag2, onToggle = onFlag2Change) }
        item { BatteryHeaderItem(this) }

        item(content = ToggleChipItem(flag3, onFlag3Change))
        item { FestivalToggleItem(checked = flag4, onToggle = onFlag4Change) }
        // BrightnessToggleItem is a class. The with block brings its Content extension into scope
        // under this item's receiver.
        item { with(BrightnessToggleItem(forceAwake = flag5, onToggle = onFlag5Change)) { Content() } }
        // Two footer rows close the list after all toggles.
        item { SystemUpdatesHeaderLambda(this) }
        item { UpdateStatusItem() }
        }
    }
}
