/*
 * Shows the keypad heading in bold cyan 11 sp text, the same cyan as the code display's border;
 * squadCodeKeypadContent places it as the first item of the keypad list.
 */
package app.watch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.SquadCodeTitle() {
    Text("🔑 ENTER SQUAD CODE", color = Color(0xFF00E5FF), fontSize = 11.sp, fontWeight = FontWeight.Bold)
}
