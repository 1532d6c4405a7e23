/*
 * Captures a morning recovery report and its action callback so that TaskAwaiter.render can be
 * invoked again with a given Composer.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final MorningRecoveryReport content;
    public final Function0 onAction;
    public final int flags;

    public ScreenContentComposable(MorningRecoveryReport morningRecoveryReport, Function0 onAction, int i) {
        this.content = morningRecoveryReport;
        this.onAction = onAction;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed flags come from the stored flags with the lowest bit set, passed through
        // updateChangedFlags; the incoming Integer is only unboxed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        app.recovery.TaskAwaiter.render(this.content, this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
