package app.watch.ui

import androidx.compose.foundation.contextmenu.a_2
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
 * Update button. The given callback runs on every tap, with no guard here.
 */
class ButtonItemLambda(private val hasUpdateUrl: () -> Unit) {
    @Composable
    operator fun invoke(item: ScalingLazyListItemScope) {
        a_2.y(6, Modifier, currentComposer, 6)
        // The callback is passed straight through as onClick, and the button content comes from a
        // shared singleton.
        Button(
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF333333)),
            modifier = Modifier.fillMaxWidth().height(32.dp),
            content = ComposableSingletons.tocButtonContent,
            onClick = hasUpdateUrl
        )
    }
}
