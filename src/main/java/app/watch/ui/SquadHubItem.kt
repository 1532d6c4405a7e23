/*
 * Draws a centred two-line Squad Hub header for a ScalingLazyColumn item. A fixed cyan title sits
 * above a status line whose text and colour depend on whether sessionId holds a value. The
 * memberInfo value appears only when a session is present.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

class SquadHubItem(
    private val sessionId: String,
    private val memberInfo: String
) : @Composable (ScalingLazyListItemScope) -> Unit {

    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The explicit color and fontSize arguments take precedence over the matching values in
        // the caption typography styles.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "👥 SQUAD HUB",
                color = Color(0xFF00E5FF),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.caption1
            )
            // isNotBlank treats a whitespace-only id as no session. For example, sessionId "7"
            // with memberInfo "3 members" shows "Session #7 • 3 members" in green, while "" or " "
            // shows the grey solo prompt.
            val isSession = sessionId.isNotBlank()
            Text(
                text = if (isSession) "Session #$sessionId • $memberInfo" else "Solo Mode • Join or Create Squad",
                color = if (isSession) Color(0xFF69F0AE) else Color.Gray,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption2
            )
        }
    }
}
