package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Re-runs AmbientFestivalWatchFace with the exact arguments captured from the earlier call. The
 * second invoke argument is ignored.
 */
public final class CompassScreenUpdate implements kotlin.jvm.functions.Function2 {
    public final String $festivalTitle;
    public final String $currentTime;
    public final String $targetName;
    public final String $distanceText;
    public final float $bearing;
    public final boolean $showArrow;
    public final String $nextName;
    public final int $steps;
    public final boolean $burnInProtection;
    public final boolean $active;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Argument order must match the callee's parameter list. Several parameters share a type (five
     * strings, three booleans), so a swap still compiles.
     */
    public CompassScreenUpdate(String festivalTitle, String currentTime, String targetName, String distanceText, float bearing, boolean showArrow, String nextName, int steps, boolean burnInProtection, boolean active, Modifier modifier, int changed, int changed1) {
        this.$festivalTitle = festivalTitle;
        this.$currentTime = currentTime;
        this.$targetName = targetName;
        this.$distanceText = distanceText;
        this.$bearing = bearing;
        this.$showArrow = showArrow;
        this.$nextName = nextName;
        this.$steps = steps;
        this.$burnInProtection = burnInProtection;
        this.$active = active;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // Setting the lowest bit of the first flag word marks this as a forced re-run, so the
        // callee does not skip on unchanged inputs. The second flag word is passed on without that
        // bit.
        AmbientFaceKt.AmbientFestivalWatchFace(this.$festivalTitle, this.$currentTime, this.$targetName, this.$distanceText, this.$bearing, this.$showArrow, this.$nextName, this.$steps, this.$burnInProtection, this.$active, this.$modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
        return kotlin.Unit.INSTANCE;
    }
}
