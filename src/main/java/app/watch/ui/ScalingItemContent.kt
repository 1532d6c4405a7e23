/*
 * Supplies the content for one index of a ScalingLazyListItemScope list, branching on the runtime
 * type of that entry. Key rows become fixed-size, rounded, clickable boxes whose clicks go to
 * keyPressAction, with state as the text value and callback as a Boolean flag. Other entries
 * become a full-width secondary Chip whose click goes to confirmAction, with state as a Boolean
 * flag. Both branches remember their click lambdas so that recomposition reuses them while the
 * remember keys stay the same.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.Text

/**
 * Renders one list entry: a List<String> becomes a row of keypad keys, and anything else is read
 * as a Pair of label and detail. The handler and callback types change per branch. Key rows expect
 * a (String) -> Unit and a MutableState, and chips expect a String and a (String, String) -> Unit. A mismatch
 * throws ClassCastException.
 */
class ScalingItemContent(private val items: List<*>, private val handler: Any, private val state: MutableState<*>, private val callback: Any) : @Composable (ScalingLazyListItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        // A row of keypad keys
        if (items[index] is List<*>) {
            @Suppress("UNCHECKED_CAST") val row = items[index] as List<String>
            val valueHandler = handler as (String) -> Unit
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
            ) {
                row.forEach { key ->
                    val color = if (key == "✓") {
                        // The ✓ key gets its own fill plus black text, the ⌫ key gets a second
                        // fill, and every other key gets a shared third fill; each colour is a
                        // packed ARGB Long passed to Color.
                        Color(4278249078)
                    } else if (key == "⌫") {
                        Color(4282655266)
                    } else {
                        Color(4280427056)
                    }
                    // The click lambda is remembered with key and valueHandler as its only keys,
                    // so a later state or callback instance does not replace a lambda already
                    // remembered for the same key and handler.
                    Box(
                        modifier = Modifier.size(44.dp, 30.dp).clip(
                            RoundedCornerShape(8.dp)
                        ).background(color).clickable(onClick = remember(key, valueHandler) { keyPressAction(key, valueHandler, state as MutableState<String>, callback as MutableState<Boolean>) }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = key, color = if (key == "✓") Color.Black else Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            // Returning here keeps a List entry from reaching the Pair casts below, which would
            // throw for it.
            return
        }

        // Any entry that is not a List is cast to Pair; the detail half is never displayed and
        // only reaches confirmAction.
        @Suppress("UNCHECKED_CAST") val chipLabel = (items[index] as Pair<String, String>).first

        @Suppress("UNCHECKED_CAST") val chipDetail = (items[index] as Pair<String, String>).second

        // For a title "Main Stage Set", the label "main stage" gets ChipLabels.activeChip as its
        // secondary label, while the label "Tent" gets none.
        val currentTitle = handler as String
        // The secondary label appears only when the current title contains the label, ignoring
        // case.
        val chipSecondary = if (currentTitle.contains(chipLabel, ignoreCase = true)) ChipLabels.activeChip else null
        val action = callback as (String, String) -> Unit

        Chip(
            label = app.watch.ui.ChipLabelContent(chipLabel),
            onClick = remember(action, chipDetail, chipLabel) { confirmAction(action, chipDetail, chipLabel, state as MutableState<Boolean>) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            secondaryLabel = chipSecondary,
            colors = ChipDefaults.secondaryChipColors()
        )
    }
}
