/*
 * Renders a toggle chip's label as a single line made of the label, a space and the first element
 * of valueHolder, so a label Zoom with first element 3 reads Zoom 3. A checked chip uses bold
 * text, an unchecked one normal weight. Text too long for the chip is cut with an ellipsis instead
 * of wrapping.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

internal class ToggleChipLabel(
    private val label: String,
    private val valueHolder: Pair<*, *>,
    private val checked: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val composer = currentComposer
        val changed = 0
        // Same skip test as the other chip content classes: when it passes, nothing is drawn and
        // the earlier output for this group is kept.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2060271222,
                    changed,
                    -1,
                    "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4067)"
                )
            }
            Text(
                text = label + " " + valueHolder.first,
                fontSize = 11.sp,
                fontWeight = if (checked) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
