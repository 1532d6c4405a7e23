/*
 * Shows the squad code being typed inside a rounded, cyan-bordered box. It reads the codeState
 * that keyPressAction changes, so each keypress recomposes the text. An empty code shows six
 * underscore slots.
 */
package app.watch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.CodeDisplayItem(codeState: MutableState<String>) {
    // Clip comes before background so the fill follows the rounded corners; the first padding
    // spaces the box from its neighbours, and the second sits inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF161622))
            .border(1.dp, Color(0xFF00E5FF), RoundedCornerShape(10.dp))
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Characters of the entered code are shown spaced apart
        val display = if (codeState.value.isEmpty()) "_ _ _ _ _ _"
        else codeState.value.chunked(1).joinToString(" ")
        // For "4071", chunked(1) gives single characters joined as "4 0 7 1"; eight digits, the
        // keypad cap, give 15 characters.
        Text(
            text = display,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
