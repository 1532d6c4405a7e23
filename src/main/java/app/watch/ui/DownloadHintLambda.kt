/*
 * A stateless singleton composable over RowScope that shows a fixed dark gray 8.5 sp hint saying a
 * tap downloads and installs directly.
 */
package app.watch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

object DownloadHintLambda : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(item: RowScope) {
        Text("Tap to download & install directly", color = Color.DarkGray, fontSize = 8.5.sp)
    }
}
