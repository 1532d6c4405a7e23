/*
 * Stores the full argument list of one AmbientFestivalWatchFace call so that the same call can be
 * repeated later against whatever Composer is handed to invoke. Nothing is computed here: the
 * constructor copies each value, and invoke forwards them in the same order.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class CompassScreenUpdate implements kotlin.jvm.functions.Function2 {
    public final String $supportingText;
    public final String $headline;
    public final String $overlayText;
    public final String $subcopy;
    public final float $progress;
    public final boolean $isAmbient;
    public final String $accentLabel;
    public final int $variantIndex;
    public final boolean $isActive;
    public final boolean $isBusy;
    public final Modifier $modifier;
    /**
     * Change masks for the arguments. invoke sets the lowest bit of this one before passing it on,
     * while the second mask is forwarded as stored.
     */
    public final int $$changed;
    public final int $$changed1;

    public CompassScreenUpdate(String str, String str2, String str3, String str4, float f, boolean z, String str5, int i, boolean z2, boolean z3, Modifier modifier, int i2, int i3) {
        this.$supportingText = str;
        this.$headline = str2;
        this.$overlayText = str3;
        this.$subcopy = str4;
        this.$progress = f;
        this.$isAmbient = z;
        this.$accentLabel = str5;
        this.$variantIndex = i;
        this.$isActive = z2;
        this.$isBusy = z3;
        this.$modifier = modifier;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // The second argument given to invoke is never read; only the Composer is taken from the
        // call, and the trailing 0 is passed as a constant every time.
        AmbientFaceKt.AmbientFestivalWatchFace(this.$supportingText, this.$headline, this.$overlayText, this.$subcopy, this.$progress, this.$isAmbient, this.$accentLabel, this.$variantIndex, this.$isActive, this.$isBusy, this.$modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
        return kotlin.Unit.INSTANCE;
    }
}
