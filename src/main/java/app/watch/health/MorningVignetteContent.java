/*
 * Draws the top and bottom vignette for the morning sheet as a Composable body, reached through
 * INSTANCE.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.VignetteKt;
import androidx.wear.compose.material.VignettePosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MorningVignetteContent implements Function2 {
    public static final MorningVignetteContent INSTANCE = new MorningVignetteContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The group is skipped when the changed flags' low two bits are 2 and the composer may
        // skip; other values, such as 0 or 1, fall through and draw.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // This key must match morningVignetteLambda's key in MorningRecoveryComposables.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1402288303, intValue, -1, "com.example.mapfest2.watch.health.ComposableSingletons$MorningRecoverySheetKt.lambda-1.<anonymous> (MorningRecoverySheet.kt:29)");
            }
            TopAndBottomVignetteKt.TopAndBottomVignette(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
