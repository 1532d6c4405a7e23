/*
 * Redraw callback that calls WatchAppContent again with the fifteen display arguments it captured.
 * The two-argument invoke casts its Object arguments to a Composer and an int and forwards them to
 * the typed invoke, which ignores that int. $$changed goes through updateChangedFlags with its
 * lowest bit set, $$changed1 goes through as is, and a final 0 follows.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class GaugeContentLambda implements kotlin.jvm.functions.Function2 {
    public final float $current;
    public final String $title;
    public final String $value;
    public final String $sub;
    public final List $colors;
    public final float $max;
    /**
     * A boxed Float, so it may be null.
     */
    public final Float $ringValue;
    public final boolean $showRing;
    public final boolean $enabled;
    public final String $footer;
    /**
     * This field and the next two hold the CompassStyle, WatchCustomCompassLayers and
     * WatchCustomCompassMeta arguments, whatever their names suggest.
     */
    public final CompassStyle $accuracyValue;
    public final WatchCustomCompassLayers $throttleEnabled;
    public final WatchCustomCompassMeta $throttleChanged;
    public final boolean $throttle;
    public final Modifier $textModifier;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Takes its arguments in the same order that WatchAppContent receives them.
     */
    public GaugeContentLambda(float f, String str, String str2, String str3, List list, float f2, Float f3, boolean z4, boolean z5, String str4, CompassStyle compassStyle, WatchCustomCompassLayers compassLayers, WatchCustomCompassMeta compassMeta, boolean z6, Modifier modifier, int i, int i2) {
        this.$current = f;
        this.$title = str;
        this.$value = str2;
        this.$sub = str3;
        this.$colors = list;
        this.$max = f2;
        this.$ringValue = f3;
        this.$showRing = z4;
        this.$enabled = z5;
        this.$footer = str4;
        this.$accuracyValue = compassStyle;
        this.$throttleEnabled = compassLayers;
        this.$throttleChanged = compassMeta;
        this.$throttle = z6;
        this.$textModifier = modifier;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless obj is a Composer and obj2 is a Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        WatchScreens.WatchAppContent(this.$current, this.$title, this.$value, this.$sub, this.$colors, this.$max, this.$ringValue, this.$showRing, this.$enabled, this.$footer, this.$accuracyValue, this.$throttleEnabled, this.$throttleChanged, this.$throttle, this.$textModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
    }
}
