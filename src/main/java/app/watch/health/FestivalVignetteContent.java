/*
 * Draws the top and bottom vignette as a Composable body that takes a Composer and changed flags,
 * shared through INSTANCE.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.VignetteKt;
import androidx.wear.compose.material.VignettePosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FestivalVignetteContent implements Function2 {
    public static final FestivalVignetteContent INSTANCE = new FestivalVignetteContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The whole group is skipped when the low two bits of the changed flags equal 2 and the
        // composer allows skipping; for example, flags 6 give 6 & 3 = 2.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end run under the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(801547122, intValue, -1, "com.example.mapfest2.watch.health.ComposableSingletons$FestivalHealthScreenKt.lambda-1.<anonymous> (FestivalHealthScreen.kt:35)");
            }
            TopAndBottomVignetteKt.TopAndBottomVignette(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
