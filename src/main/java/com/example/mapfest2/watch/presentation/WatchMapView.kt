/*
 * Shows a zoomable, pannable reference map on a watch screen. It draws the chosen overlay bitmap,
 * the placed points, a highlighted target and the user's position with a heading cone. When the
 * user is off screen or away from the overlay, a rim marker with a distance label shows the user's
 * direction instead. Pinch, drag and rotary input change the shared scale, offsetX and offsetY
 * fields. onDraw turns those fields into matrix on every frame, and a tap is hit-tested against
 * that same matrix from the last draw, so taps line up with what was last shown. The fitted flag
 * makes the first framing happen once, in either onSizeChanged or onDraw, and changing
 * activeOverlayMode clears it.
 */
package com.example.mapfest2.watch.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.watch.ui.MapScaleListener
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import app.kml.MapPoint
import app.kml.OverlayInfo as ReferenceOverlay

class WatchMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Maps overlay bitmap pixels to view pixels: screen = bitmap * scale + offset. It is rebuilt
     * in onDraw, and ACTION_UP reads it for hit testing.
     */
    private val matrix = Matrix()
    private val inverseMatrix = Matrix()
    private val tempMatrix = Matrix()
    private val userDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00E5FF")
        style = Paint.Style.FILL
    }
    private val userStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2.5f
    }
    private val pulsePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4400E5FF")
        style = Paint.Style.FILL
    }
    private val headingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#8800E5FF")
        style = Paint.Style.FILL
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFD700")
        style = Paint.Style.FILL
    }
    private val pointStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DD000000")
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF1493")
        style = Paint.Style.FILL
    }
    private val exitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00E676")
        style = Paint.Style.FILL
    }
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EE00E5FF")
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 17f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 0f, 0f, Color.BLACK)
    }
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DD111111")
        style = Paint.Style.FILL
    }
    private val loadingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCFFFFFF")
        textSize = 16f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
    }
    private val hintBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CC111111")
        style = Paint.Style.FILL
    }
    /**
     * Gets every touch event before the pan logic, so the pan code can check isInProgress to stay
     * out of the way during a pinch.
     */
    private val scaleDetector: ScaleGestureDetector

    /**
     * For example, with scale 0.5 and offsetX 20, bitmap x 100 is drawn at view x 70.
     */
    var scale = 1f
    /**
     * Not fixed: fitOverlay and centerOnTarget overwrite it from the bitmap and view sizes, so the
     * zoom-out limit follows the active overlay.
     */
    var minScale = 0.12f
    val maxScale = 5f
    var offsetX = 0f
    var offsetY = 0f
    /**
     * False until the first framing has run with a known size; clearing it makes onDraw frame the
     * map again.
     */
    private var fitted = false
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    /**
     * Compared directly with raw pixel distances, without scaling by display density.
     */
    private val touchSlop = 16f
    /**
     * Selects fitOverlay instead of centerOnTarget for the first framing.
     */
    var startAtFullExtent = false

    /**
     * When true, onDraw stops scheduling the next frame, so the pulses only move when a setter or
     * input calls invalidate.
     */
    var batterySaver: Boolean = false

    /**
     * Called after the haptic tick with the point nearest a tap, if it lies within 40 px.
     */
    var onPointTapped: ((MapPoint) -> Unit)? = null

    init {
        scaleDetector = ScaleGestureDetector(context, MapScaleListener(this))
    }

    var overlay: ReferenceOverlay?
        get() = overlays.firstOrNull()
        set(value) {
            // A null value leaves the list unchanged. A value already in the list also keeps the
            // list as it is. Any other value replaces the whole list with just that overlay.
            if (value != null && (overlays.isEmpty() || !overlays.contains(value))) {
                overlays = listOf(value)
            }
            invalidate()
        }

    var overlays: List<ReferenceOverlay> = emptyList()
        set(value) {
            // Skipping equal lists avoids redraws when the same data is posted again.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var points: List<MapPoint> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    val activeReferenceOverlay: ReferenceOverlay?
        get() {
            val festival = festivalOverlay
            val camping = campingOverlay
            // Mode 1 prefers the camping overlay and mode 0 prefers the festival overlay, each
            // falling back to the other. The result is null only when overlays is empty.
            return if (activeOverlayMode == 1) {
                camping ?: festival
            } else {
                festival ?: camping
            }
        }

    var activeOverlayMode: Int = 0
        set(value) {
            // Out-of-range modes are clamped, for example 5 becomes 1 and -3 becomes 0. Only a
            // real change triggers the reframe below.
            val safeMode = value.coerceIn(0, 1)
            if (field != safeMode) {
                field = safeMode
                // Cleared before centerOnTarget, so if the size is still unknown and that call
                // returns early, the next onDraw will frame the map.
                fitted = false
                centerOnTarget()
                invalidate()
            }
        }

    /**
     * Picks in order: a title or subtitle mentioning camping, then one naming aerial imagery, then
     * the second overlay. With a single overlay that matches none of these, the result is null.
     */
    val campingOverlay: ReferenceOverlay?
        get() = overlays.firstOrNull { it.title.contains("Camp", true) || it.subtitle.contains("camp", true) }
            ?: overlays.firstOrNull { 
                it.title.contains("Overhead", true) || 
                it.title.contains("Satellite", true) || 
                it.title.contains("Aerial", true) || 
                it.subtitle.contains("overhead", true) ||
                it.subtitle.contains("satellite", true) ||
                it.subtitle.contains("aerial", true)
            }
            ?: overlays.getOrNull(1)

    /**
     * Overlays whose title or subtitle names camping (the camping overlay's wording) or aerial imagery
     * are never chosen here unless nothing else is left, in which case the first overlay is used.
     */
    val festivalOverlay: ReferenceOverlay?
        get() {
            // Matching is by lowercase substring, so a title that merely contains "map" or "ll"
            // also qualifies.
            val mainOverlay = overlays.firstOrNull { 
                val title = it.title.lowercase(Locale.ROOT)
                val subtitle = it.subtitle.lowercase(Locale.ROOT)
                (title.contains("fest") || title.contains("ground") || title.contains("ll") || title.contains("map") || subtitle.contains("map")) &&
                !title.contains("camp") && !subtitle.contains("camp") &&
                !title.contains("overhead") && !title.contains("satellite") && !title.contains("aerial") &&
                !subtitle.contains("overhead") && !subtitle.contains("satellite") && !subtitle.contains("aerial")
            }
            if (mainOverlay != null) {
                return mainOverlay
            }
            // This second pass still excludes only the aerial words, so a camping-named overlay
            // can be returned here. The last fallback, the first overlay, can be an aerial one.
            return overlays.firstOrNull { 
                val title = it.title.lowercase(Locale.ROOT)
                val subtitle = it.subtitle.lowercase(Locale.ROOT)
                !title.contains("overhead") && !title.contains("satellite") && !title.contains("aerial") &&
                !subtitle.contains("overhead") && !subtitle.contains("satellite") && !subtitle.contains("aerial")
            } ?: overlays.firstOrNull()
        }

    var userLat: Double? = null
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var userLon: Double? = null
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var userHeading: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var targetPoint: MapPoint? = null
        set(value) {
            // Compares by name and coordinates, so assigning an equal point again does not reset
            // the user's zoom and pan.
            val changed = field?.name != value?.name ||
                field?.latitude != value?.latitude ||
                field?.longitude != value?.longitude
            field = value
            if (changed && value != null) {
                val activeOverlay = activeReferenceOverlay
                if (activeOverlay != null && width > 0 && height > 0) {
                    val (targetX, targetY) = activeOverlay.project(value.latitude, value.longitude)
                    // Centers the target at a fixed zoom of 0.95, raised to minScale if that is
                    // larger. When the size is not known yet or the value is null, the view is
                    // left where it is.
                    scale = 0.95f.coerceIn(minScale, maxScale)
                    offsetX = (width / 2f) - targetX * scale
                    offsetY = (height / 2f) - targetY * scale
                    invalidate()
                }
            }
            invalidate()
        }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Sizing is one of two places that can do the first framing. The other is onDraw, for
        // overlays that arrive after layout.
        if (!fitted && activeReferenceOverlay != null) {
            if (startAtFullExtent) {
                fitOverlay()
            } else {
                centerOnTarget()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.parseColor("#080808"))

        // Nothing else can be drawn without an overlay, so only the loading text appears.
        val activeOverlay = activeReferenceOverlay ?: run {
            canvas.drawText("Loading Festival Map...", width / 2f, height / 2f, loadingPaint)
            return
        }

        // Framing here covers overlays or mode changes that arrive after onSizeChanged has already
        // run.
        if (!fitted && width > 0 && height > 0) {
            if (startAtFullExtent) {
                fitOverlay()
            } else {
                centerOnTarget()
            }
        }

        // Scale is applied before the translation, which matches the screen = bitmap * scale +
        // offset rule used by the framing methods.
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(offsetX, offsetY)
        matrix.invert(inverseMatrix)

        val festivalOver = festivalOverlay
        val campingOver = campingOverlay
        
        val bitmapToDraw = if (activeOverlayMode == 1) {
            campingOver?.bitmap ?: activeOverlay.bitmap
        } else {
            festivalOver?.bitmap ?: activeOverlay.bitmap
        }

        canvas.drawBitmap(bitmapToDraw, matrix, bitmapPaint)

        // One two-element array is reused for every projection in this frame, to avoid allocating
        // per point.
        val point = FloatArray(2)
        for (placedPoint in points) {
            val (projectedX, projectedY) = activeOverlay.project(placedPoint.latitude, placedPoint.longitude)
            point[0] = projectedX
            point[1] = projectedY
            matrix.mapPoints(point)
            val screenX = point[0]
            val screenY = point[1]
            // Points more than 40 px outside the view are skipped. The margin lets circles partly
            // on screen still be drawn.
            if (screenX !in -40f..(width + 40f) || screenY !in -40f..(height + 40f)) continue

            canvas.drawCircle(screenX, screenY, 6f, pointPaint)
            canvas.drawCircle(screenX, screenY, 6f, pointStrokePaint)
            // The target is recognized by name only, so every placed point sharing that name gets
            // the pulse ring.
            if (targetPoint?.name == placedPoint.name) {
                // The ring radius swings between 11 and 17 px. With 180 ms per radian, one full
                // cycle takes about 1.13 s.
                val pulse = (14f + 3f * kotlin.math.sin(SystemClock.uptimeMillis() / 180.0).toFloat())
                canvas.drawCircle(screenX, screenY, pulse, targetPaint)
            }
        }

        val lat = userLat
        val lon = userLon
        if (lat != null && lon != null) {
            // A 0.25 margin is passed here, while centerOnTarget uses 0.1 to decide whether to
            // center on the user.
            val inBounds = activeOverlay.isNear(lat, lon, 0.25)
            if (inBounds) {
                val (projectedX, projectedY) = activeOverlay.project(lat, lon)
                point[0] = projectedX
                point[1] = projectedY
                matrix.mapPoints(point)
                val screenX = point[0]
                val screenY = point[1]
                // Unlike the 40 px margin for points, the user dot must lie fully inside the view;
                // otherwise the rim marker is drawn.
                if (screenX in 0f..width.toFloat() && screenY in 0f..height.toFloat()) {
                    // This is a 1400 ms cycle. At 700 ms the progress is 0.5, giving a radius of
                    // 21 px and an alpha of 80, so the ring grows as it fades.
                    val pulseProgress = (SystemClock.uptimeMillis() % 1400L) / 1400f
                    val pulseRadius = 10f + pulseProgress * 22f
                    pulsePaint.alpha = (160 * (1f - pulseProgress)).toInt().coerceIn(0, 255)
                    canvas.drawCircle(screenX, screenY, pulseRadius, pulsePaint)

                    // Heading is in degrees clockwise from up. At 0 the tip is 28 px straight
                    // above the dot, and screen y grows downward, hence the minus on cos.
                    val rotationRad = Math.toRadians(userHeading.toDouble())
                    val halfCone = Math.toRadians(35.0)
                    val headingLen = 28f
                    // The two rear corners sit 35° either side of the heading, at 0.7 of the tip
                    // length. At heading 0 the left corner is about 11.2 px left and 16.1 px up.
                    val rearLen = 19.6f

                    val leftX = screenX + sin(rotationRad - halfCone).toFloat() * rearLen
                    val leftY = screenY - cos(rotationRad - halfCone).toFloat() * rearLen
                    val rightX = screenX + sin(rotationRad + halfCone).toFloat() * rearLen
                    val rightY = screenY - cos(rotationRad + halfCone).toFloat() * rearLen
                    val tipX = screenX + sin(rotationRad).toFloat() * headingLen
                    val tipY = screenY - cos(rotationRad).toFloat() * headingLen

                    // Goes center, left corner, tip, right corner: a kite that points along the
                    // heading and has its base at the dot.
                    val path = Path().apply {
                        moveTo(screenX, screenY)
                        lineTo(leftX, leftY)
                        lineTo(tipX, tipY)
                        lineTo(rightX, rightY)
                        close()
                    }
                    canvas.drawPath(path, headingPaint)

                    canvas.drawCircle(screenX, screenY, 7f, userDotPaint)
                    canvas.drawCircle(screenX, screenY, 7f, userStrokePaint)
                } else if (width > 0 && height > 0) {
                    val w = width / 2f
                    val h = height / 2f
                    // For a 400 px view this gives 182 px, which keeps the 8 px marker and its
                    // label off the very edge.
                    val maxRadius = min(width, height) / 2f - 18f
                    val dLat = Math.toRadians(lat - activeOverlay.centerLatitude)
                    val dLon = Math.toRadians(lon - activeOverlay.centerLongitude)
                    val lat1 = Math.toRadians(activeOverlay.centerLatitude)
                    val lat2 = Math.toRadians(lat)
                    // Initial great-circle bearing from the overlay center to the user, in radians
                    // clockwise from north.
                    val y = sin(dLon) * cos(lat2)
                    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
                    val bearing = atan2(y, x)

                    // Haversine central angle, times an Earth radius of 6371 km, converted to
                    // miles.
                    val a = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
                    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
                    val distanceMiles = c * 6371.0 * 0.621371

                    // A bearing of 0 puts the marker at the top center and π/2 at the right. The
                    // marker shows the direction from the overlay center, not from the current pan
                    // position.
                    val px = w + sin(bearing).toFloat() * maxRadius
                    val py = h - maxRadius * cos(bearing).toFloat()
                    
                    canvas.drawCircle(px, py, 8f, userDotPaint)
                    canvas.drawCircle(px, py, 8f, userStrokePaint)
                    
                    // For example, 150.4 gives "150mi", 2.35 gives "2.4mi" (the US locale keeps
                    // the dot as the decimal mark), and 0.5 gives "2640ft".
                    val distanceText = if (distanceMiles >= 100) "${distanceMiles.toInt()}mi" 
                                      else if (distanceMiles >= 1.0) String.format(Locale.US, "%.1fmi", distanceMiles)
                                      else "${(distanceMiles * 5280).toInt()}ft"
                    val label = "YOU $distanceText"
                    val labelWidth = labelPaint.measureText(label)
                    // A marker in the upper half gets its label below it, and one in the lower
                    // half gets it above, so the label stays inside the view.
                    val labelY = if (py < h) py + 22f else py - 14f
                    canvas.drawRoundRect(
                        RectF(
                            px - labelWidth / 2f - 6f,
                            labelY - 13f,
                            px + labelWidth / 2f + 6f,
                            labelY + 4f
                        ),
                        5f, 5f,
                        labelBackgroundPaint
                    )
                    canvas.drawText(label, px, labelY, labelPaint)
                }
            } else if (width > 0 && height > 0) {
                val w = width / 2f
                val h = height / 2f
                val maxRadius = min(width, height) / 2f - 18f
                val dLat = Math.toRadians(lat - activeOverlay.centerLatitude)
                val dLon = Math.toRadians(lon - activeOverlay.centerLongitude)
                val lat1 = Math.toRadians(activeOverlay.centerLatitude)
                val lat2 = Math.toRadians(lat)
                val y = sin(dLon) * cos(lat2)
                val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
                val bearing = atan2(y, x)

                val a = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
                val c = 2 * atan2(sqrt(a), sqrt(1 - a))
                val distanceMiles = c * 6371.0 * 0.621371

                val px = w + sin(bearing).toFloat() * maxRadius
                val py = h - maxRadius * cos(bearing).toFloat()
                
                canvas.drawCircle(px, py, 8f, userDotPaint)
                canvas.drawCircle(px, py, 8f, userStrokePaint)
                
                val distanceText = if (distanceMiles >= 100) "${distanceMiles.toInt()}mi" 
                                  else if (distanceMiles >= 1.0) String.format(Locale.US, "%.1fmi", distanceMiles)
                                  else "${(distanceMiles * 5280).toInt()}ft"
                val label = "YOU $distanceText"
                val labelWidth = labelPaint.measureText(label)
                val labelY = if (py < h) py + 22f else py - 14f
                canvas.drawRoundRect(
                    RectF(
                        px - labelWidth / 2f - 6f,
                        labelY - 13f,
                        px + labelWidth / 2f + 6f,
                        labelY + 4f
                    ),
                    5f, 5f,
                    labelBackgroundPaint
                )
                canvas.drawText(label, px, labelY, labelPaint)
            }
        }

        // In mode 1 only the camping overlay's title is checked for aerial words. An overlay
        // picked through its subtitle is still labelled as camping grounds.
        val mapType = when {
            activeOverlayMode == 1 -> {
                val camping = campingOverlay
                when {
                    camping?.title?.contains("overhead", ignoreCase = true) == true -> "🛰️ Aerial Imagery"
                    camping?.title?.contains("satellite", ignoreCase = true) == true -> "🛰️ Aerial Imagery"
                    camping?.title?.contains("aerial", ignoreCase = true) == true -> "🛰️ Aerial Imagery"
                    else -> "⛺ Camping Grounds"
                }
            }
            else -> "🎪 Festival Grounds"
        }
        canvas.drawText(mapType, width / 2f, 32f, loadingPaint)

        // Keeps redrawing every frame so the pulses animate, but only while there is a user
        // latitude or a target to animate.
        if (!batterySaver && (userLat != null || targetPoint != null)) {
            postInvalidateOnAnimation()
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_SCROLL &&
            event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)
        ) {
            // The scroll axis is negated and each step changes zoom by 18%. For example, an axis
            // value of -1 takes scale 1.0 to 1.18, within the min and max limits.
            val rotaryDelta = -event.getAxisValue(MotionEvent.AXIS_SCROLL)
            val previousScale = scale
            scale = (scale * (1f + rotaryDelta * 0.18f)).coerceIn(minScale, maxScale)
            val focusX = width / 2f
            val focusY = height / 2f
            // Zooms about the view center. With width 400, offsetX 0 and a ratio of 1.18, offsetX
            // becomes 200 - 200 * 1.18 = -36, so the bitmap point at the center stays put.
            offsetX = focusX - (focusX - offsetX) * (scale / previousScale)
            offsetY = focusY - (focusY - offsetY) * (scale / previousScale)
            invalidate()
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs before the pan logic on every event, so isInProgress is current when the MOVE and
        // UP branches read it.
        scaleDetector.onTouchEvent(event)

        // A strip 22 dp wide from the left edge, for example 44 px at density 2, reserved for
        // swipes the parent handles.
        val edgeWidth = 22f * resources.displayMetrics.density 

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                downX = event.x
                downY = event.y
                isDragging = false
                // Claims the gesture at once, so a parent does not take a pan as its own scroll.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                val totalDx = event.x - downX
                val totalDy = event.y - downY

                // A rightward swipe that starts in the edge strip, moves over 36 px, is at least
                // 1.5 times more horizontal than vertical, and starts before any pan, is handed
                // back to the parent.
                if (downX <= edgeWidth && totalDx > 36f && abs(totalDx) > abs(totalDy) * 1.5f && !isDragging) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return false
                }

                if (!scaleDetector.isInProgress) {
                    // Panning starts only after the finger has moved more than touchSlop from the
                    // down point. dx and dy are measured from the previous event, so the map
                    // follows the finger with no jump.
                    if (!isDragging && Math.hypot(totalDx.toDouble(), totalDy.toDouble()).toFloat() > touchSlop) {
                        isDragging = true
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    if (isDragging) {
                        offsetX += dx
                        offsetY += dy
                        invalidate()
                    }
                }
                lastX = event.x
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // A drag or pinch is never treated as a tap.
                if (!isDragging && !scaleDetector.isInProgress) {
                    val touchX = event.x
                    val touchY = event.y
                    activeReferenceOverlay?.let { activeOverlay ->
                        var closestPoint: MapPoint? = null
                        var closestDist = Float.MAX_VALUE
                        val viewPts = FloatArray(2)
                        for (p in points) {
                            val (sx, sy) = activeOverlay.project(p.latitude, p.longitude)
                            viewPts[0] = sx
                            viewPts[1] = sy
                            matrix.mapPoints(viewPts)
                            val d = Math.hypot((touchX - viewPts[0]).toDouble(), (touchY - viewPts[1]).toDouble()).toFloat()
                            // Only points within 40 px count, and the strict comparison means that
                            // on a tie the earlier point in points wins.
                            if (d < 40f && d < closestDist) {
                                closestDist = d
                                closestPoint = p
                            }
                        }
                        closestPoint?.let { tapped ->
                            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                                ?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                            onPointTapped?.invoke(tapped)
                        }
                    }
                }
                // Releases the parent on every lift, including after a drag.
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            else -> return super.onTouchEvent(event)
        }

        // Down, move, up and cancel are consumed here, which keeps the gesture stream coming to
        // this view.
        return true
    }

    fun fitOverlay() {
        val activeOverlay = activeReferenceOverlay ?: return
        if (width <= 0 || height <= 0) return
        val bitmap = activeOverlay.bitmap
        val widthPx = bitmap.width.toFloat()
        val heightPx = bitmap.height.toFloat()
        // Fit the whole image into the watch frame; zooming out stays possible down to half this scale.
        scale = min(width / widthPx, height / heightPx) * 0.96f
        minScale = scale * 0.5f
        // For a 400x400 view and a 2000x1000 bitmap, scale is 0.192 and minScale 0.096. The
        // 384x192 image then sits at offsets 8 and 104, centered.
        offsetX = (width - widthPx * scale) / 2f
        offsetY = (height - heightPx * scale) / 2f
        fitted = true
        invalidate()
    }

    fun centerOnTarget() {
        val activeOverlay = activeReferenceOverlay ?: return
        if (width <= 0 || height <= 0) return
        val bitmap = activeOverlay.bitmap
        val widthPx = bitmap.width.toFloat()
        val heightPx = bitmap.height.toFloat()
        // Use uniform scale (same factor for X and Y) to prevent distortion
        val fillScale = max(width / widthPx, height / heightPx)
        // Zooming out is limited by the fill scale; the start zoom is a fixed level
        minScale = fillScale * 0.92f * 0.5f
        // For a 400x400 view and a 2000x1000 bitmap, fillScale is 0.4 and minScale 0.184, so scale
        // stays 0.95. With a 100 px bitmap, fillScale is 4 and the start scale rises to minScale,
        // 1.84.
        scale = 0.95f.coerceIn(minScale, maxScale)

        // Prefer the target, then the user when nearby, then a "Prehistoric" point, the first point or the overlay center
        val selectedTarget = when {
            // A user fix is used only when the overlay's isNear check passes with a margin of 0.1;
            // otherwise the map opens on a point or on the overlay center.
            targetPoint != null -> targetPoint!!.latitude to targetPoint!!.longitude
            userLat != null && userLon != null && activeOverlay.isNear(userLat!!, userLon!!, 0.1) -> userLat!! to userLon!!
            else -> points.firstOrNull { it.name.contains("Prehistoric", ignoreCase = true) }?.let { it.latitude to it.longitude }
                ?: points.firstOrNull()?.let { it.latitude to it.longitude }
                ?: activeOverlay.centerLatitude to activeOverlay.centerLongitude
        }

        val (worldX, worldY) = activeOverlay.project(selectedTarget.first, selectedTarget.second)
        // Chooses offsets that put the selected position at the exact view center at the new
        // scale.
        offsetX = (width / 2f) - worldX * scale
        offsetY = (height / 2f) - worldY * scale
        fitted = true
        invalidate()
    }
}
