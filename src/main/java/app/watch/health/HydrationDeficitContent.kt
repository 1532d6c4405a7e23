/*
 * Renders the hydration deficit section of a MorningRecoveryReport. It shows a header, then one
 * bold line that combines the refill amount in ounces with the estimated sweat loss in litres,
 * then a fixed line of electrolyte advice.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class HydrationDeficitContent(private val stats: MorningRecoveryReport) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "\uD83D\uDCA7 HYDRATION DEFICIT",
                color = Color(0xFF80D8FF),
                fontSize = 8.5.sp,
                fontWeight = FontWeight.Bold
            )
            // Only 2 dp here, against 4 dp under the festival header, which keeps the advice lines
            // close to the header.
            Spacer(modifier = Modifier.height(2.dp))
            // Display formatted refill target, sweat volume, and advice directly on the card
            val refillTarget = "Drink ~${stats.hydrationRefillOz} oz (~"
            // The two halves join into one string, and the opening parenthesis left in
            // refillTarget is closed here. With a refill of 34 and a loss of 1.0, the line reads
            // "Drink ~34 oz (~1.0 L) fluids".
            val displayReport = "$refillTarget${stats.sweatLossEstLiters} L) fluids"
            Text(
                text = displayReport,
                color = Color(0xFFFFFFFF),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Add electrolytes & sodium to balance sweat loss before heading back out.",
                color = Color.LightGray,
                fontSize = 8.5.sp
            )
        }
    }
}
