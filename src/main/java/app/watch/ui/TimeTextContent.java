/*
 * Composable content that draws the system time text only on a non-round screen, and only while
 * the watch is not ambient, not busy, not loading and has no prompt point set.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.wear.compose.material.TimeTextKt;

import app.kml.MapPoint;

public final class TimeTextContent implements kotlin.jvm.functions.Function2 {
    public final boolean $isRoundScreen;
    public final boolean $isAmbient;
    public final MapPoint $promptPoint;
    public final MutableState<Boolean> $isBusyState;
    public final MutableState<Boolean> $isLoadingState;

    public TimeTextContent(boolean z, boolean z2, MapPoint map_point, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2) {
        this.$isRoundScreen = z;
        this.$isAmbient = z2;
        this.$promptPoint = map_point;
        this.$isBusyState = mutableState;
        this.$isLoadingState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        int $changed = ((Number) obj2).intValue();
        // Skip test: when the low two changed bits equal 2 and the composer can skip,
        // skipToGroupEnd keeps the previous output instead of running the body.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2025704801, $changed, -1, "com.example.mapfest2.watch.presentation.MainScreen.<anonymous> (MainActivity.kt:2030)");
            }
            // Reading both states here makes this content recompose when either one changes. The
            // two booleans and the point stay the same for this instance.
            if (!this.$isRoundScreen && !this.$isAmbient && !this.$isBusyState.getValue().booleanValue() && !this.$isLoadingState.getValue().booleanValue() && this.$promptPoint == null) {
                // All ten leading parameters are null, and 1023 has its low ten bits set, so each
                // of them takes its default.
                TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, $composer, 0, 1023);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
