/*
 * Redraw callback that calls SettingsScreen again with the values it captured. These are a title,
 * an entry list, a content lambda, a CompassStyle, a text value with its change callback, six
 * switch states each paired with its own callback, a selected index with its callback, a reset
 * action, footer text, another click action and a modifier. The two-argument invoke casts its
 * Object arguments to a Composer and an int and forwards them to the typed invoke, which ignores
 * that int. Three changed-flag words go through updateChangedFlags, only the first with its lowest
 * bit set, followed by a 0.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class PanelContent implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final List $entries;
    public final kotlin.jvm.functions.Function2 $content;
    public final CompassStyle $style;
    public final kotlin.jvm.functions.Function1 $valueChanged;
    public final String $value;
    public final boolean $firstSwitch;
    public final kotlin.jvm.functions.Function1 $onFirstSwitch;
    public final boolean $secondSwitch;
    public final kotlin.jvm.functions.Function1 $onSecondSwitch;
    public final boolean $thirdSwitch;
    public final kotlin.jvm.functions.Function1 $onThirdSwitch;
    public final boolean $fourthSwitch;
    public final kotlin.jvm.functions.Function1 $onFourthSwitch;
    public final boolean $fifthSwitch;
    public final kotlin.jvm.functions.Function1 $onFifthSwitch;
    public final boolean $sixthSwitch;
    public final kotlin.jvm.functions.Function1 $onSixthSwitch;
    public final int $selection;
    public final kotlin.jvm.functions.Function1 $onSelection;
    public final kotlin.jvm.functions.Function0 $onReset;
    public final String $footerText;
    /**
     * Comes from clickAction2, the last Function0 argument, and is kept separate from $onReset.
     */
    public final kotlin.jvm.functions.Function0 $switchOnClick;
    public final Modifier $overlayModifier;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Each boolean is followed by its own Function1: z4 pairs with valueCallback2, and so on
     * through z9 with valueCallback7, then int i pairs with valueCallback8. clickAction becomes
     * $onReset and clickAction2 becomes $switchOnClick.
     */
    public PanelContent(String str, List list, kotlin.jvm.functions.Function2 content, CompassStyle style, kotlin.jvm.functions.Function1 valueCallback, String str2, boolean z4, kotlin.jvm.functions.Function1 valueCallback2, boolean z5, kotlin.jvm.functions.Function1 valueCallback3, boolean z6, kotlin.jvm.functions.Function1 valueCallback4, boolean z7, kotlin.jvm.functions.Function1 valueCallback5, boolean z8, kotlin.jvm.functions.Function1 valueCallback6, boolean z9, kotlin.jvm.functions.Function1 valueCallback7, int i, kotlin.jvm.functions.Function1 valueCallback8, kotlin.jvm.functions.Function0 clickAction, String str3, kotlin.jvm.functions.Function0 clickAction2, Modifier modifier, int i2, int i4, int i5) {
        this.$title = str;
        this.$entries = list;
        this.$content = content;
        this.$style = style;
        this.$valueChanged = valueCallback;
        this.$value = str2;
        this.$firstSwitch = z4;
        this.$onFirstSwitch = valueCallback2;
        this.$secondSwitch = z5;
        this.$onSecondSwitch = valueCallback3;
        this.$thirdSwitch = z6;
        this.$onThirdSwitch = valueCallback4;
        this.$fourthSwitch = z7;
        this.$onFourthSwitch = valueCallback5;
        this.$fifthSwitch = z8;
        this.$onFifthSwitch = valueCallback6;
        this.$sixthSwitch = z9;
        this.$onSixthSwitch = valueCallback7;
        this.$selection = i;
        this.$onSelection = valueCallback8;
        this.$onReset = clickAction;
        this.$footerText = str3;
        this.$switchOnClick = clickAction2;
        this.$overlayModifier = modifier;
        this.$$changed = i2;
        this.$$changed1 = i4;
        this.$$changed2 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless obj is a Composer and obj2 is a Number.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The argument order must stay in step with SettingsScreen's parameter list, because many
        // neighbouring values share a type and a swap would still compile.
        WatchScreens.SettingsScreen(this.$title, this.$entries, this.$content, this.$style, this.$valueChanged, this.$value, this.$firstSwitch, this.$onFirstSwitch, this.$secondSwitch, this.$onSecondSwitch, this.$thirdSwitch, this.$onThirdSwitch, this.$fourthSwitch, this.$onFourthSwitch, this.$fifthSwitch, this.$onFifthSwitch, this.$sixthSwitch, this.$onSixthSwitch, this.$selection, this.$onSelection, this.$onReset, this.$footerText, this.$switchOnClick, this.$overlayModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed2), 0);
    }
}
