/*
 * Holds every argument of the health screen so that WatchHelpers.renderHealthScreen can be called
 * again with whatever Composer is passed to invoke. The stored state, list, title pairs and
 * callbacks are forwarded unchanged and in constructor order.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLayout implements Function2 {
    public final FestivalHealthState state;
    public final List items;
    public final kotlin.Pair title;
    public final kotlin.Pair subtitle;
    public final Function0 leading;
    public final Function1 onSelect;
    public final Function0 trailing;
    public final Function0 footer;
    public final int flags;

    public ContentLayout(FestivalHealthState festivalHealthState, List list, kotlin.Pair title, kotlin.Pair subtitle, Function0 leading, Function1 positionCallback, Function0 trailing, Function0 footer, int i) {
        this.state = festivalHealthState;
        this.items = list;
        this.title = title;
        this.subtitle = subtitle;
        this.leading = leading;
        this.onSelect = positionCallback;
        this.trailing = trailing;
        this.footer = footer;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their lowest bit set and go through updateChangedFlags. The Integer
        // argument plays no part beyond the unboxing above, which throws if it is null.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WatchHelpers.renderHealthScreen(this.state, this.items, this.title, this.subtitle, this.leading, this.onSelect, this.trailing, this.footer, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
