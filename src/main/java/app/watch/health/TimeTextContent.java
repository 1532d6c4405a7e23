/*
 * Draws the watch time text as a Composable body in two singleton forms that differ only in the
 * trace key and label they report. FESTIVAL_INSTANCE uses mode 0, and MORNING_INSTANCE uses mode
 * 1, which reaches the default branch.
 */
package app.watch.health;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.TimeTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeTextContent implements Function2 {

    public static final TimeTextContent FESTIVAL_INSTANCE = new TimeTextContent(0);
    public static final TimeTextContent MORNING_INSTANCE = new TimeTextContent(1);
    public final int mode;

    public TimeTextContent(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode other than 0 takes the default branch, so a new instance with mode 2 would
        // behave like MORNING_INSTANCE.
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The group is skipped when the changed flags' low two bits equal 2 and the
                // composer allows skipping; for example, flags 2 or 6 both qualify.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key 8444341 must stay equal to festivalTimeTextLambda's key in
                        // FestivalComposables.
                        ComposerKt.traceEventStart(8444341, intValue, -1, "com.example.mapfest2.watch.health.ComposableSingletons$FestivalHealthScreenKt.lambda-2.<anonymous> (FestivalHealthScreen.kt:34)");
                    }
                    // Every optional argument is null and the changed value is 0, so nothing from
                    // the caller reaches TimeText besides the composer.
                    TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-894856978, intValue, -1, "com.example.mapfest2.watch.health.ComposableSingletons$MorningRecoverySheetKt.lambda-2.<anonymous> (MorningRecoverySheet.kt:28)");
                    }
                    TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
