/*
 * Draws the settings section header as a full-width column of two centered lines: a bold title and
 * a gray subtitle naming the section's areas. Like the other header objects, it is a Composable
 * function of ScalingLazyListItemScope, so it can be handed to a list as item content.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

object SettingsHeaderItem : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ScalingLazyListItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The explicit color, fontSize and fontWeight override the matching values of the
            // caption1 style, so only its other attributes apply, and the same holds for caption2
            // below.
            Text(
                text = "⚙️ SETTINGS",
                color = Color(4278248959L),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.caption1
            )

            Text(
                text = "Festival, Compass, Squad & Alerts",
                color = Color.Gray,
                fontSize = 8.5.sp,
                style = MaterialTheme.typography.caption2
            )
        }
    }
}
