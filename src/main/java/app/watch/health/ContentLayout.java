package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs WatchHelpers.renderHealthScreen with every captured argument when Compose restarts this
 * scope.
 */
public final class ContentLayout implements Function2 {
    public final FestivalHealthState state;
    public final List savedSets;
    public final kotlin.Pair nearestWater;
    public final kotlin.Pair nearestMedical;
    public final Function0 onLogWater;
    public final Function1 onNavigate;
    public final Function0 onOpenReport;
    public final Function0 onNavigateToCompass;
    public final int flags;

    public ContentLayout(FestivalHealthState state, List savedSets, kotlin.Pair nearestWater, kotlin.Pair nearestMedical, Function0 onLogWater, Function1 onNavigate, Function0 onOpenReport, Function0 onNavigateToCompass, int flags) {
        this.state = state;
        this.savedSets = savedSets;
        this.nearestWater = nearestWater;
        this.nearestMedical = nearestMedical;
        this.onLogWater = onLogWater;
        this.onNavigate = onNavigate;
        this.onOpenReport = onOpenReport;
        this.onNavigateToCompass = onNavigateToCompass;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting the low bit marks the call as forced, so the renderer does not skip; other bits
        // carry over.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WatchHelpers.renderHealthScreen(this.state, this.savedSets, this.nearestWater, this.nearestMedical, this.onLogWater, this.onNavigate, this.onOpenReport, this.onNavigateToCompass, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
