/*
 * Shows a small gray progress line while an update runs: the shared status text when it has any
 * non-whitespace character, otherwise a fixed Wi-Fi/Cloud message. Reading the state during
 * composition redraws the line as the status changes.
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
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

internal class UpdatingLabel(private val statusText: MutableState<String>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val composer = currentComposer
        val changed = 0
        // When the skip test passes, nothing below runs, so the status state is not read on that
        // pass.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -416007231,
                    changed,
                    -1,
                    "com.example.mapfest2.watch.presentation.ComposableSingletons\$MainActivityKt.lambda-38.<anonymous>.<anonymous> (MainActivity.kt:4302)"
                )
            }
            Text(
                text = if (!statusText.value.isBlank()) statusText.value else "Updating via Wi-Fi/Cloud...",
                color = Color.LightGray,
                fontSize = 8.5.sp
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
