package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

/**
 * Redraws TimelineScreen with every captured argument, in the same order the constructor received
 * them.
 */
public final class ItemListContent implements kotlin.jvm.functions.Function2 {
    public final List $data;
    public final Set $favoriteArtists;
    public final String $selectedStage;
    public final String $festivalTitle;
    public final boolean $setAlertsEnabled;
    public final int $setAlertMinutes;
    public final kotlin.jvm.functions.Function1 $onToggleSetAlerts;
    public final kotlin.jvm.functions.Function1 $onSetAlertMinutesChange;
    public final kotlin.jvm.functions.Function0 $onTestAlert;
    public final kotlin.jvm.functions.Function1 $onToggleFavorite;
    public final kotlin.jvm.functions.Function1 $onNavigateToStage;
    public final kotlin.jvm.functions.Function0 $onBackToCompass;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The argument order must match the TimelineScreen call below. The last two ints are the
     * captured changed masks.
     */
    public ItemListContent(List data, Set favoriteArtists, String selectedStage, String festivalTitle, boolean setAlertsEnabled, int setAlertMinutes, kotlin.jvm.functions.Function1 onToggleSetAlerts, kotlin.jvm.functions.Function1 onSetAlertMinutesChange, kotlin.jvm.functions.Function0 onTestAlert, kotlin.jvm.functions.Function1 onToggleFavorite, kotlin.jvm.functions.Function1 onNavigateToStage, kotlin.jvm.functions.Function0 onBackToCompass, Modifier modifier, int changed, int changed1) {
        this.$data = data;
        this.$favoriteArtists = favoriteArtists;
        this.$selectedStage = selectedStage;
        this.$festivalTitle = festivalTitle;
        this.$setAlertsEnabled = setAlertsEnabled;
        this.$setAlertMinutes = setAlertMinutes;
        this.$onToggleSetAlerts = onToggleSetAlerts;
        this.$onSetAlertMinutesChange = onSetAlertMinutesChange;
        this.$onTestAlert = onTestAlert;
        this.$onToggleFavorite = onToggleFavorite;
        this.$onNavigateToStage = onNavigateToStage;
        this.$onBackToCompass = onBackToCompass;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Only the first changed mask gets the force bit. The second goes through
        // updateChangedFlags as captured.
        WatchScreens.TimelineScreen(this.$data, this.$favoriteArtists, this.$selectedStage, this.$festivalTitle, this.$setAlertsEnabled, this.$setAlertMinutes, this.$onToggleSetAlerts, this.$onSetAlertMinutesChange, this.$onTestAlert, this.$onToggleFavorite, this.$onNavigateToStage, this.$onBackToCompass, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
    }
}
