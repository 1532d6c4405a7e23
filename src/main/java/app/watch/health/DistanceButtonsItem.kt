/*
 * Shows a column of up to two full-width rounded buttons in a scrolling watch list: one for the
 * nearest water point and one for the nearest medical point. Each button appears only when its
 * pair is non-null. Each pair holds the point and its distance in meters, which becomes a short
 * label passed to NearestWaterLabel or SosLabel. Taps go through an ActionRunner built from
 * onSelect, the point and a numeric tag: 0 for water, 1 for medical.
 */
package app.watch.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import app.kml.MapPoint

/**
 * Either pair may be null, and a null pair drops its button entirely; if both are null the column
 * renders empty.
 */
class DistanceButtonsItem(
    val nearestWater: Pair<MapPoint, Float>?,
    val onSelect: ((MapPoint) -> Unit)?,
    val nearestMedical: Pair<MapPoint, Float>?
) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(0.92f).padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if(nearestWater != null){
                val point = nearestWater.component1()
                val distMeters = nearestWater.component2()
                // Distances of 1000 m or more show in km with one decimal, e.g. 1534f becomes
                // 1.5km; shorter ones are truncated, so 999.7f shows as 999m. String.format uses
                // the default locale, so the decimal separator can vary.
                val distanceLbl = if (distMeters >= 1000f) String.format("%.1fkm", distMeters / 1000f) else "${distMeters.toInt()}m"
                // Keyed on onSelect and point, so the click handler is rebuilt only when either
                // changes, not on every recomposition.
                val waterAction = remember(onSelect,point){
                    ActionRunner(onSelect,point,0)
                }
                // Without a select handler the button is shown disabled, so a tap calls nothing.
                Button(
                    onClick = waterAction,
                    enabled = onSelect != null,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF00695C), contentColor = Color.White),
                    shape = RoundedCornerShape(12.dp),
                    content = {
                        NearestWaterLabel(distanceLbl)
                    })
            }
            // Built after the water block, so when both exist the medical button sits below the
            // water one.
            if(nearestMedical != null) {
                val point = nearestMedical.component1()
                val distMeters = nearestMedical.component2()
                val distanceLbl = if (distMeters >= 1000f) String.format("%.1fkm", distMeters / 1000f) else "${distMeters.toInt()}m"
                val medicalAction = remember(onSelect,point){
                    ActionRunner(onSelect,point,1)
                }
                Button(
                    onClick = medicalAction,
                    enabled = onSelect != null,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFC62828), contentColor = Color.White),
                    shape = RoundedCornerShape(12.dp),
                    content = {
                        SosLabel(distanceLbl)
                    })
            }
        }
    }
}
