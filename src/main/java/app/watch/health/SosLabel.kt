/*
 * Shows one bold SOS line with the given hospital in parentheses. It uses the same centered Row
 * and 10.sp size as NearestWaterLabel, and it can only be called inside a Box content scope.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

@Composable
fun BoxScope.SosLabel(hospital: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The hospital string is inserted unchanged between the parentheses.
        Text(
            text = "🏥 SOS: Medical ($hospital)",
            fontWeight = FontWeight.Bold,
            fontSize = 10.sp
        )
    }
}
