/*
 * Renders a back control as one item of a Wear scaling lazy list. It emits a 6 dp spacer, then a
 * full-width 32 dp dark gray button. The label comes from BackButtonLabel.Content, and a click
 * calls the callback given to the constructor.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults

/**
 * Back button. The given callback runs on every tap, with no guard here.
 */
class ButtonItemLambda(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke(item: ScalingLazyListItemScope) {
        // The spacer is emitted before the button in the same item, giving a 6 dp gap above it.
        Spacer(Modifier.height(6.dp))
        // The fixed 32 dp height overrides the button's default size, so the label has to fit that
        // height.
        Button(
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF333333)),
            modifier = Modifier.fillMaxWidth().height(32.dp),
            content = { BackButtonLabel.Content() },
            onClick = onBack
        )
    }
}
