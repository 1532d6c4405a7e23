package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

/**
 * Redraws WatchAppContent with the captured values, passed in constructor order.
 */
public final class GaugeContentLambda implements kotlin.jvm.functions.Function2 {
    public final float $bearing;
    public final String $distance;
    public final String $name;
    public final String $time;
    public final List $friends;
    public final float $headingAngle;
    /**
     * A boxed Float, so it may hold null, unlike $bearing and $headingAngle.
     */
    public final Float $targetAngle;
    public final boolean $isFiltered;
    public final boolean $showPlaceholder;
    public final String $stageName;
    /**
     * These three hold the CompassStyle, CompassLayers and CompassMeta passed positionally, and
     * the call below uses them in that same order.
     */
    public final CompassStyle $compassStyle;
    public final WatchCustomCompassLayers $compassLayers;
    public final WatchCustomCompassMeta $compassMeta;
    public final boolean $isRound;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The two trailing ints are the changed masks.
     */
    public GaugeContentLambda(float bearing, String distance, String name, String time, List friends, float headingAngle, Float targetAngle, boolean isFiltered, boolean showPlaceholder, String stageName, CompassStyle compassStyle, WatchCustomCompassLayers compassLayers, WatchCustomCompassMeta compassMeta, boolean isRound, Modifier modifier, int changed, int changed1) {
        this.$bearing = bearing;
        this.$distance = distance;
        this.$name = name;
        this.$time = time;
        this.$friends = friends;
        this.$headingAngle = headingAngle;
        this.$targetAngle = targetAngle;
        this.$isFiltered = isFiltered;
        this.$showPlaceholder = showPlaceholder;
        this.$stageName = stageName;
        this.$compassStyle = compassStyle;
        this.$compassLayers = compassLayers;
        this.$compassMeta = compassMeta;
        this.$isRound = isRound;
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
        // Only the first changed mask gets the force bit. The second goes through as captured.
        WatchScreens.WatchAppContent(this.$bearing, this.$distance, this.$name, this.$time, this.$friends, this.$headingAngle, this.$targetAngle, this.$isFiltered, this.$showPlaceholder, this.$stageName, this.$compassStyle, this.$compassLayers, this.$compassMeta, this.$isRound, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
    }
}
