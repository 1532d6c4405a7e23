/*
 * Draws a compass-style dial into a Compose DrawScope: a thin ring inset from the shorter side,
 * four short ticks at right, bottom, left and top, and optionally a triangular pointer turned to a
 * bearing. The instance is itself a drawing function, so it can be passed wherever a DrawScope
 * lambda is expected. Every call rebuilds all geometry from the current size and the constructor
 * values, keeping no state between draws.
 */
package app.watch.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

class CompassRing(
    val ringColor: Color,
    val highlighted: Boolean,
    val showArrow: Boolean,
    val bearing: Float,
    val highlightColor: Color,
    val arrowColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val center = Offset(drawScope.size.width / 2f, drawScope.size.height / 2f)
        // Radius is half the shorter side minus a 6 dp inset, which keeps the stroke and the
        // pointer inside the bounds; for example, a 200 px square at 2x density gives 100 - 12 =
        // 88 px.
        val radius = (drawScope.size.minDimension / 2f) - with(drawScope) { 6.dp.toPx() }

        // The highlighted state doubles the ring's opacity, from 0.25 to 0.5.
        val alphaRing = if (this.highlighted) 0.5f else 0.25f
        drawScope.drawCircle(color = this.ringColor.copy(alpha = alphaRing), radius = radius, center = center, style = Stroke(width = with(drawScope) { 1.dp.toPx() }))

        // Four tick marks at 0, 90, 180 and 270 degrees on the inside of the ring
        val tickLen = with(drawScope) { 5.dp.toPx() }
        for (i in 0..3) {
            // Multiplying by pi/180 turns degrees into radians; since y grows downward, i = 1
            // (90°) lands below the center and i = 3 lands above it.
            val angle = (i * 90).toDouble() * 0.017453292519943295
            val innerX = (radius - tickLen) * cos(angle).toFloat() + center.x
            val innerY = (radius - tickLen) * sin(angle).toFloat() + center.y
            val outerX = radius * cos(angle).toFloat() + center.x
            val outerY = radius * sin(angle).toFloat() + center.y
            drawScope.drawLine(
                color = this.ringColor.copy(alpha = 0.4f),
                start = Offset(innerX, innerY),
                end = Offset(outerX, outerY),
                strokeWidth = with(drawScope) { 1.5f.dp.toPx() }
            )
        }

        // The pointer is drawn when it is requested or whenever the bearing is non-zero.
        if (this.showArrow || this.bearing != 0.0f) {
            val drawTransform = drawScope.drawContext
            val transformSize = drawTransform.size
            // Saving the canvas here and restoring it, together with the draw size, in finally
            // keeps the rotation from leaking into later drawing, even if a draw call throws.
            drawTransform.canvas.save()
            try {
                // Turns the pointer clockwise by bearing degrees about the center; its apex starts
                // at the ring's top edge.
                drawTransform.transform.rotate(this.bearing, center)
                val arrowTop = center.y - radius
                val arrowW = with(drawScope) { 7.dp.toPx() }
                val arrowH = with(drawScope) { 9.dp.toPx() }
                val arrow = Path()
                arrow.moveTo(center.x, arrowTop)
                arrow.lineTo(center.x - arrowW, arrowTop + arrowH)
                arrow.lineTo(center.x + arrowW, arrowTop + arrowH)
                arrow.close()
                // When highlighted, the pointer is outlined in highlightColor; otherwise it is
                // filled with arrowColor.
                if (this.highlighted) {
                    drawScope.drawPath(arrow, color = this.highlightColor, style = Stroke(width = with(drawScope) { 1.5f.dp.toPx() }))
                } else {
                    drawScope.drawPath(arrow, color = this.arrowColor)
                }
            } finally {
                drawTransform.canvas.restore()
                drawTransform.size = transformSize
            }
        }
    }
}
