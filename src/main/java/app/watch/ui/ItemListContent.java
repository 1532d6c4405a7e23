/*
 * Redraw callback that calls TimelineScreen again with the list, checked set, text values, flags,
 * callbacks and modifier it captured. The two-argument invoke casts its arguments to a Composer
 * and an int; the typed invoke ignores that int and passes every captured value on in constructor
 * order. $$changed goes through updateChangedFlags with its lowest bit set, and $$changed1 goes
 * through as is.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

public final class ItemListContent implements kotlin.jvm.functions.Function2 {
    public final List $entries;
    /**
     * An untyped Set, handed to TimelineScreen as the same reference.
     */
    public final Set $checkedSet;
    public final String $value;
    public final String $singleLabel;
    public final boolean $singleValue;
    public final int $search5mMinutes;
    public final kotlin.jvm.functions.Function1 $onValueChanged;
    /**
     * Despite its name, this is a Function1 callback, not a state value.
     */
    public final kotlin.jvm.functions.Function1 $checkedState;
    public final kotlin.jvm.functions.Function0 $onClear;
    public final kotlin.jvm.functions.Function1 $onIncludeToggle;
    public final kotlin.jvm.functions.Function1 $onSingleToggle;
    public final kotlin.jvm.functions.Function0 $onClose;
    public final Modifier $overlayModifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Arguments arrive in TimelineScreen's order. The valueCallback and clickAction parameters
     * become $onValueChanged, $checkedState, $onClear, $onIncludeToggle, $onSingleToggle and
     * $onClose, in that order.
     */
    public ItemListContent(List list, Set set, String str, String str2, boolean z4, int i, kotlin.jvm.functions.Function1 valueCallback, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function0 clickAction, kotlin.jvm.functions.Function1 valueCallback3, kotlin.jvm.functions.Function1 valueCallback4, kotlin.jvm.functions.Function0 clickAction2, Modifier modifier, int i7, int i8) {
        this.$entries = list;
        this.$checkedSet = set;
        this.$value = str;
        this.$singleLabel = str2;
        this.$singleValue = z4;
        this.$search5mMinutes = i;
        this.$onValueChanged = valueCallback;
        this.$checkedState = valueCallback2;
        this.$onClear = clickAction;
        this.$onIncludeToggle = valueCallback3;
        this.$onSingleToggle = valueCallback4;
        this.$onClose = clickAction2;
        this.$overlayModifier = modifier;
        this.$$changed = i7;
        this.$$changed1 = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A second argument that is not a Number throws ClassCastException.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        WatchScreens.TimelineScreen(this.$entries, this.$checkedSet, this.$value, this.$singleLabel, this.$singleValue, this.$search5mMinutes, this.$onValueChanged, this.$checkedState, this.$onClear, this.$onIncludeToggle, this.$onSingleToggle, this.$onClose, this.$overlayModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
    }
}
