/*
 * Shows download progress as a bold cyan percentage label inside a row.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun RowScope.DownloadProgressLabel(progress: MutableState<Int>) {
    // Reading progress.value here makes the label recompose when the state changes, and the number
    // is shown without clamping.
    Text(
        text = "Downloading: ${progress.value}%",
        color = Color(0xFF00E5FF),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
