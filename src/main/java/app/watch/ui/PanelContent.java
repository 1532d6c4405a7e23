package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

/**
 * Redraws SettingsScreen. The six switch flags pair with their handlers in order, from
 * $hydrationWarnings with $onToggleHydrationWarnings through $setAlertsEnabled with
 * $onToggleSetAlerts.
 */
public final class PanelContent implements kotlin.jvm.functions.Function2 {
    public final String $currentFestivalTitle;
    public final List $purchasedFestivals;
    public final kotlin.jvm.functions.Function2 $onSwitchFestival;
    public final CompassStyle $currentStyle;
    public final kotlin.jvm.functions.Function1 $onStyleChange;
    public final String $customStyleName;
    public final boolean $hydrationWarnings;
    public final kotlin.jvm.functions.Function1 $onToggleHydrationWarnings;
    public final boolean $batterySaver;
    public final kotlin.jvm.functions.Function1 $onToggleBatterySaver;
    public final boolean $ambientMode;
    public final kotlin.jvm.functions.Function1 $onToggleAmbient;
    public final boolean $roundScreen;
    public final kotlin.jvm.functions.Function1 $onToggleRoundScreen;
    public final boolean $sensor;
    public final kotlin.jvm.functions.Function1 $onToggleSensor;
    public final boolean $setAlertsEnabled;
    public final kotlin.jvm.functions.Function1 $onToggleSetAlerts;
    /**
     * $setAlertMinutes is forwarded as given, with no range check here.
     */
    public final int $setAlertMinutes;
    public final kotlin.jvm.functions.Function1 $onSetAlertMinutesChange;
    public final kotlin.jvm.functions.Function0 $onSyncNow;
    public final String $lastSyncText;
    public final kotlin.jvm.functions.Function0 $onOpenStylePicker;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * This long positional list must match SettingsScreen's. Swapping two booleans or two handlers
     * still compiles but wires a switch to the wrong handler. The last three ints are the changed
     * masks.
     */
    public PanelContent(String currentFestivalTitle, List purchasedFestivals, kotlin.jvm.functions.Function2 onSwitchFestival, CompassStyle currentStyle, kotlin.jvm.functions.Function1 onStyleChange, String customStyleName, boolean hydrationWarnings, kotlin.jvm.functions.Function1 onToggleHydrationWarnings, boolean batterySaver, kotlin.jvm.functions.Function1 onToggleBatterySaver, boolean ambientMode, kotlin.jvm.functions.Function1 onToggleAmbient, boolean roundScreen, kotlin.jvm.functions.Function1 onToggleRoundScreen, boolean sensor, kotlin.jvm.functions.Function1 onToggleSensor, boolean setAlertsEnabled, kotlin.jvm.functions.Function1 onToggleSetAlerts, int setAlertMinutes, kotlin.jvm.functions.Function1 onSetAlertMinutesChange, kotlin.jvm.functions.Function0 onSyncNow, String lastSyncText, kotlin.jvm.functions.Function0 onOpenStylePicker, Modifier modifier, int changed, int changed1, int changed2) {
        this.$currentFestivalTitle = currentFestivalTitle;
        this.$purchasedFestivals = purchasedFestivals;
        this.$onSwitchFestival = onSwitchFestival;
        this.$currentStyle = currentStyle;
        this.$onStyleChange = onStyleChange;
        this.$customStyleName = customStyleName;
        this.$hydrationWarnings = hydrationWarnings;
        this.$onToggleHydrationWarnings = onToggleHydrationWarnings;
        this.$batterySaver = batterySaver;
        this.$onToggleBatterySaver = onToggleBatterySaver;
        this.$ambientMode = ambientMode;
        this.$onToggleAmbient = onToggleAmbient;
        this.$roundScreen = roundScreen;
        this.$onToggleRoundScreen = onToggleRoundScreen;
        this.$sensor = sensor;
        this.$onToggleSensor = onToggleSensor;
        this.$setAlertsEnabled = setAlertsEnabled;
        this.$onToggleSetAlerts = onToggleSetAlerts;
        this.$setAlertMinutes = setAlertMinutes;
        this.$onSetAlertMinutesChange = onSetAlertMinutesChange;
        this.$onSyncNow = onSyncNow;
        this.$lastSyncText = lastSyncText;
        this.$onOpenStylePicker = onOpenStylePicker;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int setAlertMinutes) {
        // Only the first of the three changed masks gets the force bit. The other two go through
        // updateChangedFlags as captured.
        WatchScreens.SettingsScreen(this.$currentFestivalTitle, this.$purchasedFestivals, this.$onSwitchFestival, this.$currentStyle, this.$onStyleChange, this.$customStyleName, this.$hydrationWarnings, this.$onToggleHydrationWarnings, this.$batterySaver, this.$onToggleBatterySaver, this.$ambientMode, this.$onToggleAmbient, this.$roundScreen, this.$onToggleRoundScreen, this.$sensor, this.$onToggleSensor, this.$setAlertsEnabled, this.$onToggleSetAlerts, this.$setAlertMinutes, this.$onSetAlertMinutesChange, this.$onSyncNow, this.$lastSyncText, this.$onOpenStylePicker, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed2), 0);
    }
}
