/*
 * Renders the action button used as a ScalingLazyColumn item. Layout, colors and shape are fixed
 * here, the click handler comes from the caller, and DoneButtonLambda supplies the button body.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults

/**
 * Accent-colored button whose label comes from DoneButtonLambda.
 */
@Composable
fun ScalingLazyListItemScope.ActionButtonItem(onClick: () -> Unit) {
    // The button takes 70% of the available width. ScreenContent places it last, so the larger
    // 20dp bottom padding leaves room below it at the end of the list.
    val modifier = Modifier
        .fillMaxWidth(0.7f)
        .padding(top = 6.dp, bottom = 20.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color(0xFF00E5FF),
        contentColor = Color.Black
    )
    val shape = RoundedCornerShape(14.dp)
    // Typed as BoxScope content because the Wear Material Button lays its content out in a Box.
    val buttonContent: @Composable BoxScope.() -> Unit = DoneButtonLambda
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        shape = shape,
        content = buttonContent
    )
}
