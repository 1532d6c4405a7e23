/*
 * Shows one bold line naming the nearest water point, centered in a Row. As a BoxScope extension,
 * it can only be placed inside a Box content lambda.
 */
package app.watch.health

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun BoxScope.NearestWaterLabel(nearestWater: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The name is inserted unchanged, so an empty value leaves only the prefix.
        Text(
            text = "💧 Nearest Water: $nearestWater",
            fontWeight = FontWeight.Bold,
            fontSize = 10.sp
        )
    }
}
