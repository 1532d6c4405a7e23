/*
 * Shows an update prompt whose version comes from a shared MutableState, so versionName 2.1 reads
 * Update to v2.1 after the bolt sign. Reading the state during composition makes the label redraw
 * whenever the state changes. When the state is null or the version name is null, the text simply
 * ends at v.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

internal class UpdateAvailableLabel(private val updateInfo: MutableState<WatchUpdateInfo?>) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val composer = currentComposer
        val changed = 0
        // When the skip test passes, the whole body, including the state read, is bypassed and the
        // previous text stays.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    293023835,
                    changed,
                    -1,
                    "com.example.mapfest2.watch.presentation.ComposableSingletons\$MainActivityKt.lambda-38.<anonymous>.<anonymous> (MainActivity.kt:4329)"
                )
            }
            // Read once into a local, so the null check and the text below use the same value.
            val info: WatchUpdateInfo? = updateInfo.value
            Text(
                text = "⚡ Update to v" + (info?.versionName ?: ""),
                color = Color.Black,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
