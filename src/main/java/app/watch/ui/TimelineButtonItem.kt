/*
 * Draws a full-width, 32 dp dark button inside a Wear scaling-list item, after a 10 dp gap. Its
 * label comes from BackToCompassLabel, and a tap runs the caller's onClick.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Text

@Composable
fun ScalingLazyListItemScope.TimelineButtonItem(onClick: () -> Unit) {
    // The spacer is emitted in the same item before the button, so it adds space above the button
    // within the item.
    Spacer(modifier = Modifier.height(10.dp))
    // Only the background colour is overridden, to an opaque dark grey. Other button colours keep
    // their defaults.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF222222)
        ),
        content = {
            BackToCompassLabel(this)
        }
    )
}
