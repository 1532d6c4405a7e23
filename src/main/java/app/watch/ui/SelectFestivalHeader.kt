/*
 * Draws the centered "Select Festival" caption in a fixed accent color, full width with 6 dp below
 * it; ScreenContentBlock adds it as the first item of the picker list.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

@Composable
fun SelectFestivalHeader() {
    Text(
        text = "Select Festival",
        style = MaterialTheme.typography.caption1,
        color = Color(0xFF00E5FF),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp)
    )
}
