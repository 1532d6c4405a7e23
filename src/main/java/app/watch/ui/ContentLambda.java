/*
 * Redraw callback that calls WatchTocList again with the query, entries, callbacks and modifier it
 * captured. The two-argument invoke casts its Object arguments to a Composer and an int and
 * forwards them to the typed invoke. The typed invoke ignores that int and passes the saved
 * $changed, with its lowest bit set, through updateChangedFlags.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Picks a switch branch; any value other than 0 takes the default branch.
     */
    public final int variant;
    public final String $query;
    public final List $entries;
    public final kotlin.jvm.functions.Function1 $onPick;
    public final kotlin.jvm.functions.Function0 $onBack;
    public final kotlin.jvm.functions.Function2 $content;
    public final Modifier $modifier;
    /**
     * Reused on every redraw, with bit 1 forced on before updateChangedFlags.
     */
    public final int $changed;

    public ContentLambda(String str, List list, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function2 content, Modifier modifier, int i, int variant) {
        this.variant = variant;
        this.$query = str;
        this.$entries = list;
        this.$onPick = onPick;
        this.$onBack = onBack;
        this.$content = content;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A second argument that is not a Number throws ClassCastException here.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Every variant draws the same list
        switch (this.variant) {
            case 0:
                WatchScreens.WatchTocList(this.$query, this.$entries, this.$onPick, this.$onBack, this.$content, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                break;
            default:
                WatchScreens.WatchTocList(this.$query, this.$entries, this.$onPick, this.$onBack, this.$content, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
                break;
        }
    }
}
