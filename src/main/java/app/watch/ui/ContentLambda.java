package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

/**
 * Redraws WatchTocList with the arguments captured at construction.
 */
public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String $title;
    public final List $points;
    public final kotlin.jvm.functions.Function1 $onPointSelect;
    public final kotlin.jvm.functions.Function0 $onClose;
    public final kotlin.jvm.functions.Function2 $onSwitchFestival;
    public final Modifier $modifier;
    public final int $changed;

    /**
     * Variant comes last here but first in DelegatingAction's constructor. The int changed is stored
     * as the captured changed mask.
     */
    public ContentLambda(String title, List points, kotlin.jvm.functions.Function1 onPointSelect, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function2 onSwitchFestival, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.$title = title;
        this.$points = points;
        this.$onPointSelect = onPointSelect;
        this.$onClose = onClose;
        this.$onSwitchFestival = onSwitchFestival;
        this.$modifier = modifier;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Every variant draws the same list
        switch (this.variant) {
            case 0:
                // Setting bit 0 of the changed mask forces this call to recompose instead of
                // skipping.
                WatchScreens.WatchTocList(this.$title, this.$points, this.$onPointSelect, this.$onClose, this.$onSwitchFestival, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                break;
            default:
                WatchScreens.WatchTocList(this.$title, this.$points, this.$onPointSelect, this.$onClose, this.$onSwitchFestival, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                break;
        }
    }
}
