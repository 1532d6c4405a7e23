/*
 * Shows one centered gray line in a Wear scaling lazy list that tells the user about squad status,
 * depending on the squadCode it was built with. The code is fixed at construction, so showing
 * another code takes a new instance.
 */
package app.watch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

class WaitingSquadItem(private val squadCode: String) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // A code that is empty or only whitespace shows the prompt to create or join a squad. Any
        // other code is shown as is, so "123456" gives "Waiting for squad mates on #123456...".
        val text = if (squadCode.isBlank()) "Create or join a 6-digit Squad code to sync friends via Cloud & BLE Mesh" else "Waiting for squad mates on #$squadCode..."
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(0.dp, 8.dp),
            color = Color.Gray,
            fontSize = 9.5.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}
