/*
 * Keeps the morning recovery lambdas as static singletons, created once in the static initializer
 * with fixed keys and tracking off. The vignette and time text reuse shared content objects, and
 * the done button comes from a getter.
 */
package app.watch.health;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MorningRecoveryComposables {
    public static final ComposableLambda morningVignetteLambda;
    public static final ComposableLambda morningTimeTextLambda;
    public static final ComposableLambda morningDoneButtonLambda;

    static {
        morningVignetteLambda = ComposableLambdaKt.composableLambdaInstance(-1402288303, false, MorningVignetteContent.INSTANCE);
        morningTimeTextLambda = ComposableLambdaKt.composableLambdaInstance(-894856978, false, TimeTextContent.MORNING_INSTANCE);
        morningDoneButtonLambda = ComposableLambdaKt.composableLambdaInstance(-667828979, false, DoneButtonLambdaKt.getDoneButtonLambda());
    }
}
