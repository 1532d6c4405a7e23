/*
 * Shows a full-screen health alert over the watch face and draws nothing when the alert is NONE.
 * The caller owns all state. It passes in the alert, the nearest water station and safe spot as
 * point-and-distance pairs, and three callbacks. The overlay only reports taps through those
 * callbacks, so the caller must clear the alert for the overlay to disappear.
 */
package app.watch.health

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Text
import app.kml.MapPoint

/**
 * Stateless composable. Every button works only through the lambdas it is given, and recomposition
 * with a new alert value changes what is shown.
 */
@Composable
fun HealthSafetyAlertOverlay(
    alert: HealthAlertType,
    nearbyWaterStation: Pair<MapPoint, Float>?,
    nearbySafeSpot: Pair<MapPoint, Float>?,
    onLogWater: () -> Unit,
    onNavigateToPoint: (MapPoint) -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before the Box means an idle state adds no backdrop or card to the layout.
    if (alert == HealthAlertType.NONE) return
    // The backdrop is a nearly opaque dark layer that fills the screen, and the 12 dp padding
    // keeps the card away from the round screen edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xEE08080E))
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The card takes 95% of the padded width, and all its children are centred and spaced 6 dp
        // apart.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF0C2438))
                .border(1.5.dp, Color(0xFF00E5FF), RoundedCornerShape(16.dp))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (alert) {
                // The guide button only appears when a water station is known, so the card shows
                // either two or three controls.
                HealthAlertType.HYDRATION_CHECK -> {
                    Text("💧 HYDRATION CHECK", fontSize = 11.5.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFF80D8FF))
                    Text("Heavy dancing detected! Keep your body fluid levels up.", textAlign = TextAlign.Center, fontSize = 9.sp, color = Color(0xFFE0E0E0))

                    // Show nearest water station with its distance if map data is available
                    nearbyWaterStation?.let { (stationPoint, distMeters) ->
                        val distLabel = if (distMeters >= 1000) {
                            "%.1fkm".format(distMeters / 1000)
                        } else {
                            "${distMeters.toInt()}m"
                        }
                        // The label switches units at 1000 m. For example, 2300f formats as
                        // "2.3km" and 850.7f truncates to "850m". The km text uses the default
                        // locale, so the decimal separator may be a comma. The click hands over
                        // the station point before calling onDismiss.
                        Button(
                            onClick = {
                                onNavigateToPoint(stationPoint)
                                onDismiss()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF00B0FF), contentColor = Color.Black),
                            shape = RoundedCornerShape(10.dp)
                        ) {
                            Text(
                                "🧭 Guide to Water ($distLabel)",
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    // Giving each button weight(1f) splits the row evenly between Hydrate and
                    // Dismiss.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                        // Hydrate only logs water and does not dismiss, so the alert stays until
                        // the caller clears it.
                        Button(
                            onClick = onLogWater,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF00E676), contentColor = Color.Black),
                            shape = RoundedCornerShape(10.dp)
                        ) {
                            Text(
                                "💧 Hydrate",
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // Dismiss calls the caller's handler directly, the same one the guide
                        // button calls after navigating.
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF263238), contentColor = Color.White),
                            shape = RoundedCornerShape(10.dp)
                        ) {
                            Text(
                                "Dismiss",
                                fontSize = 9.5.sp
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
