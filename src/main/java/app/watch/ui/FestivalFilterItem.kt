/*
 * Draws a clickable header row for a festival, with its bold orange title on the left and a small
 * hint on the right. Tapping the row runs a ToggleSelection built from this name and the shared
 * filter state. The hint reads filterState.value during composition, so any change to that state
 * recomposes it.
 */
package app.watch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class FestivalFilterItem(private val filterState: MutableState<String?>, private val currentName: String, private val title: String) {
    @Composable
    fun Content() {
        // remember is keyed on the state object and the name, so the click handler is rebuilt only
        // when one of them changes, not on every recomposition.
        val clickAction = remember(filterState, currentName) { ToggleSelection(currentName, filterState, 1) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = clickAction)
                .padding(start = 4.dp, end = 4.dp, top = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "🎪 $title",
                color = Color(0xFFFFA726),
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = if (filterState.value == currentName) "All" else "Filter",
                color = Color(0x88FFFFFF),
                fontSize = 8.5.sp
            )
        }
    }
}
