/*
 * Draws a 6 dp gap and then a full-width 32 dp dark button showing CancelButtonContent; pressing
 * the button sets the shared loadingState to false.
 */
package app.watch.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Button

class ToggleButtonItem(val loadingState: MutableState<Boolean>) : @Composable (ScalingLazyListItemScope) -> Unit {
	@Composable
	override operator fun invoke(scope: ScalingLazyListItemScope) {
		Spacer(Modifier.height(6.dp))
		// Remember has no keys, so the click lambda from the first composition is kept. It still
		// writes the loadingState of the instance that first composed it.
		Button(
			modifier = Modifier.fillMaxWidth().height(32.dp), onClick = remember { { loadingState.value = false } },
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF333333)), content = CancelButtonContent,
		)
	}
}
