/*
 * Draws a single-line section label inside a centered Row as a ScalingLazyColumn item; with no
 * parameters, its text and style are fixed.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

/** FESTIVAL ACTIVITY header */
@Composable
fun ScalingLazyListItemScope.FestivalActivityHeader() {
    Row(
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same accent color as ActionButtonItem, and at 11sp with 1sp letter spacing it
        // is slightly larger than the other section headers.
        Text(
            text = "⚡ FESTIVAL ACTIVITY",
            color = Color(0xFF00E5FF),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
    }
}
