/*
 * Composable content that draws the top and bottom vignette unless the hide flag given at
 * construction is true.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.VignetteKt;
import androidx.wear.compose.material.VignettePosition;

public final class VignetteContent implements kotlin.jvm.functions.Function2 {
    public final boolean $hideVignette;

    public VignetteContent(boolean hideVignette) {
        this.$hideVignette = hideVignette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        int $changed = ((Number) obj2).intValue();
        // Same skip test as the time text content: unchanged input on a skipping composer jumps to
        // the group end instead of redrawing.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The tracing calls are made only while tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1815840226, $changed, -1, "com.example.mapfest2.watch.presentation.MainScreen.<anonymous> (MainActivity.kt:2031)");
            }
            if (!this.$hideVignette) {
                app.watch.health.TopAndBottomVignetteKt.TopAndBottomVignette($composer, 0);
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
