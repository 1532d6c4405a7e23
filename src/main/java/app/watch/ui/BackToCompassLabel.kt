/*
 * A composable lambda object that draws one small white label, 11sp, reading Back to Compass after
 * a leading symbol, inside the Box scope it is given.
 */
package app.watch.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

internal object BackToCompassLabel : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Text("\ud83e\udded Back to Compass", color = Color.White, fontSize = 11.sp)
    }
}
