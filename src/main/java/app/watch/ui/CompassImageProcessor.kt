/*
 * Turns user-supplied images into compass assets and stores them with a JSON metadata file under
 * the app's internal files directory. saveCompass writes the metadata, then decodes each image.
 * Images with an opaque pixel at any edge sample point go one of two ways. Bezel and dial images
 * take the disc path: estimateDialRadius finds the ring, processBezel or processDial cuts and
 * crops the disc, and applyCircleMask feathers it. Pointer and head images take the sprite path:
 * removeBackground flood-fills from the corners and cropToContent trims them. Every method reads
 * pixels into its own array and writes changes only to newly created bitmaps, so inputs are never
 * modified.
 */
package app.watch.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Holds no fields, so its functions can be called in any order and from any caller without shared
 * state.
 */
object CompassImageProcessor {
    /**
     * Cuts the dial disc out of the image, clears the dark interior reachable from the center,
     * crops to the disc's bounding square and feathers the edge again.
     */
    fun processBezel(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val cx = w / 2f
        val cy = h / 2f
        // The result lies between 55% and 100% of half the shorter image side, so every later
        // radius scales from it.
        val detectedRadius = estimateDialRadius(bitmap)

        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val aaWidth = 2.5f
        val outerEdge = detectedRadius
        // Pixels between innerEdge and outerEdge fade linearly; with outerEdge 100, a pixel at
        // distance 99 gets factor (100-99)/2.5 = 0.4, so alpha 255 becomes 102.
        val innerEdge = (outerEdge - aaWidth).coerceAtLeast(0f)

        for (y in 0 until h) {
            // Distances are measured from pixel centers (+0.5), which keeps the mask symmetric
            // about the image center for both even and odd sizes.
            val dy = (y + 0.5f) - cy
            for (x in 0 until w) {
                val dx = (x + 0.5f) - cx
                val distSq = dx * dx + dy * dy

                val index = y * w + x
                // Squared distances are compared so that sqrt is only computed inside the thin
                // feather ring.
                if (distSq >= outerEdge * outerEdge) {
                    pixels[index] = Color.TRANSPARENT
                } else if (distSq > innerEdge * innerEdge) {
                    val dist = sqrt(distSq)
                    val alphaFactor = ((outerEdge - dist) / aaWidth).coerceIn(0f, 1f)
                    val originalPixel = pixels[index]
                    val alpha = (Color.alpha(originalPixel) * alphaFactor).toInt()
                    val r = Color.red(originalPixel)
                    val g = Color.green(originalPixel)
                    val b = Color.blue(originalPixel)
                    pixels[index] = Color.argb(alpha, r, g, b)
                }
            }
        }

        val circularBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        circularBitmap.setPixels(pixels, 0, w, 0, 0, w, h)

        val bgFillWidth = circularBitmap.width
        val fillHeight = circularBitmap.height
        val focalX = bgFillWidth / 2
        val focalY = fillHeight / 2
        // The flood fill is kept inside 88% of the radius so it cannot run into the ring; a radius
        // of 200 gives a limit of 176.
        val safeRadius = detectedRadius * 0.88f

        val fillPixels = IntArray(bgFillWidth * fillHeight)
        circularBitmap.getPixels(fillPixels, 0, bgFillWidth, 0, 0, bgFillWidth, fillHeight)

        val visited = BooleanArray(fillPixels.size)
        val queue = ArrayDeque<Int>()
        // The fill is seeded at the center pixel, which is cleared on dequeue without any
        // brightness test.
        val startIndex = focalY * bgFillWidth + focalX
        visited[startIndex] = true
        queue.add(startIndex)

        val darkThreshold = 65.0
        val alphaThreshold = 30

        // Breadth-first fill over 4-neighbours: a neighbour joins only if it lies within
        // safeRadius and is dark (luminance ≤ 65) or nearly transparent (alpha < 30). Marking it
        // visited before queuing means each pixel is queued at most once.
        while (queue.isNotEmpty()) {
            val curr = queue.poll() ?: break
            val cx2 = curr % bgFillWidth
            val cy2 = curr / bgFillWidth
            fillPixels[curr] = Color.TRANSPARENT

            // -1 marks a neighbour outside the image; the column checks stop index±1 from wrapping
            // onto the adjacent row.
            val neighbors = intArrayOf(
                if (cx2 > 0) curr - 1 else -1,
                if (cx2 < bgFillWidth - 1) curr + 1 else -1,
                if (cy2 > 0) curr - bgFillWidth else -1,
                if (cy2 < fillHeight - 1) curr + bgFillWidth else -1
            )

            for (neighbor in neighbors) {
                if (neighbor != -1 && !visited[neighbor]) {
                    val nx = neighbor % bgFillWidth
                    val ny = neighbor / bgFillWidth
                    val distX = (nx - focalX).toDouble()
                    val distY = (ny - focalY).toDouble()
                    val distToFocal = sqrt(distX * distX + distY * distY)

                    if (distToFocal <= safeRadius) {
                        val gray = fillPixels[neighbor]
                        val luminance = luminance(gray)
                        if (luminance <= darkThreshold || Color.alpha(gray) < alphaThreshold) {
                            visited[neighbor] = true
                            queue.add(neighbor)
                        }
                    }
                }
            }
        }

        // A second pass clears every pixel with luminance ≤ 95 inside 72% of the radius, whether
        // or not it is connected to the center. This reaches dark islands the fill could not; a
        // radius of 200 gives 144.
        val fallbackRadius = detectedRadius * 0.72f
        for (y in 0 until fillHeight) {
            val dy = (y - focalY).toDouble()
            val rowOffset = y * bgFillWidth
            for (x in 0 until bgFillWidth) {
                val dx = (x - focalX).toDouble()
                if (dx * dx + dy * dy <= fallbackRadius * fallbackRadius) {
                    val index = rowOffset + x
                    val gray = fillPixels[index]
                    val luminance = luminance(gray)
                    if (luminance <= 95.0) {
                        fillPixels[index] = Color.TRANSPARENT
                    }
                }
            }
        }

        val bgFilledBitmap = Bitmap.createBitmap(bgFillWidth, fillHeight, Bitmap.Config.ARGB_8888)
        bgFilledBitmap.setPixels(fillPixels, 0, bgFillWidth, 0, 0, bgFillWidth, fillHeight)

        // Crops a square of side 2·ceil(radius) around the image center, clamped to the image. For
        // a 400×300 image with radius 150: left 50, top 0, width min(300, 350) and height min(300,
        // 300), so size is 300.
        val finalRadius = ceil(detectedRadius.toDouble()).toInt()
        val centerXFloat = cx
        val centerYFloat = cy
        var left = (centerXFloat - finalRadius.toFloat()).toInt()
        var top = (centerYFloat - finalRadius.toFloat()).toInt()
        left = left.coerceIn(0, w - 1)
        top = top.coerceIn(0, h - 1)

        var cropWidth = finalRadius * 2
        var cropHeight = cropWidth
        cropWidth = min(cropWidth, w - left)
        cropHeight = min(cropHeight, h - top)

        val size = min(cropWidth, cropHeight)
        // Crops only when the square is smaller than the image in some dimension; otherwise the
        // filled bitmap is used whole.
        val finalSource = if (size > 0 && (size < w || size < h)) {
            Bitmap.createBitmap(bgFilledBitmap, left, top, size, size)
        } else {
            bgFilledBitmap
        }

        // The mask is applied again so the feathered circle matches the cropped square's own
        // bounds.
        return applyCircleMask(finalSource)
    }

    /**
     * Estimates the ring radius. Eight border samples give the background luma. Then 72 rays, one
     * every 5°, each walk inward in 2 px steps from maxRadius−4 down to minRadius. Each ray stops
     * at the first pixel that differs from the background by at least 30 in the contrasting
     * direction.
     */
    fun estimateDialRadius(bitmap: Bitmap): Float {
        val w = bitmap.width
        val h = bitmap.height
        val cx = w / 2f
        val cy = h / 2f
        // maxRadius is half the shorter side; for 400×300 it is 150, and minRadius is 82.5.
        val maxRadius = min(cx, cy).toFloat()
        val minRadius = maxRadius * 0.55f
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val samplePoints = arrayOf(
            Pair(0, 0), Pair(w - 1, 0), Pair(0, h - 1), Pair(w - 1, h - 1),
            Pair(w / 2, 2), Pair(w / 2, h - 3), Pair(2, h / 2), Pair(w - 3, h / 2)
        )

        var bgLumaSum = 0.0
        for (pt in samplePoints) {
            bgLumaSum += luma(pixels[pt.second * w + pt.first])
        }
        val bgLuma = bgLumaSum / samplePoints.size
        // An average luma below 128 counts as a dark background, so a crossing must be brighter;
        // otherwise a crossing must be darker.
        val isDarkBg = bgLuma < 128.0

        val angles = 72
        val crossingRadii = ArrayList<Float>(angles)
        for (i in 0 until angles) {
            val angle = Math.toRadians(i.toDouble() * (360.0 / angles))
            val cosT = cos(angle)
            val sinT = sin(angle)

            var firstCrossing: Float? = null
            var r = maxRadius - 4f
            while (r >= minRadius) {
                // Ray coordinates are truncated to ints and clamped, so every sample stays in
                // bounds.
                val px = (cx + r * cosT).toInt().coerceIn(0, w - 1)
                val py = (cy + r * sinT).toInt().coerceIn(0, h - 1)
                val luma = luma(pixels[py * w + px])

                val isCrossing = if (isDarkBg) {
                    // With bgLuma 20, a pixel of luma 75 qualifies (75 ≥ 75 and 55 ≥ 30), while
                    // one of luma 50 does not.
                    luma >= 75.0 && luma - bgLuma >= 30.0
                } else {
                    luma <= 180.0 && bgLuma - luma >= 30.0
                }

                if (isCrossing) {
                    firstCrossing = r
                    break
                }
                r -= 2f
            }
            // Rays with no crossing are dropped, so only rays that found an edge shape the
            // estimate.
            if (firstCrossing != null) {
                crossingRadii.add(firstCrossing)
            }
        }

        // With no crossings at all, the whole inscribed circle is used.
        if (crossingRadii.isEmpty()) return maxRadius
        if (crossingRadii.size > 1) {
            crossingRadii.sort()
        }

        // Takes the element at 40% of the sorted list. With 50 hits that is index 20, below the
        // median, so a few rays that stopped far out on stray marks shift it little. The +2 and
        // the clamp give the final value, for example 120 becomes 122.
        val percentileIndex = (crossingRadii.size * 0.4f).toInt().coerceIn(0, crossingRadii.size - 1)
        val q25 = crossingRadii[percentileIndex]
        return (q25 + 2f).coerceIn(minRadius, maxRadius)
    }

    /**
     * Uses the Rec. 601 weights on RGB only, ignoring alpha, giving a value from 0 to 255.
     */
    fun luma(pixel: Int): Double {
        return (Color.red(pixel) * 0.299) + (Color.green(pixel) * 0.587) + (Color.blue(pixel) * 0.114)
    }

    /**
     * Performs the same disc cut, crop and final mask as processBezel but leaves the interior
     * untouched, so the dial face keeps its dark areas.
     */
    fun processDial(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val cx = w / 2f
        val cy = h / 2f
        val detectedRadius = estimateDialRadius(bitmap)

        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val aaWidth = 2.5f
        val outerEdge = detectedRadius
        val innerEdge = (outerEdge - aaWidth).coerceAtLeast(0f)

        for (y in 0 until h) {
            val dy = (y + 0.5f) - cy
            for (x in 0 until w) {
                val dx = (x + 0.5f) - cx
                val distSq = dx * dx + dy * dy

                val index = y * w + x
                if (distSq >= outerEdge * outerEdge) {
                    pixels[index] = Color.TRANSPARENT
                } else if (distSq > innerEdge * innerEdge) {
                    val dist = sqrt(distSq)
                    val alpha = ((outerEdge - dist) / aaWidth).coerceIn(0f, 1f)
                    val originalPixel = pixels[index]
                    val a = (Color.alpha(originalPixel) * alpha).toInt()
                    val r = Color.red(originalPixel)
                    val g = Color.green(originalPixel)
                    val b = Color.blue(originalPixel)
                    pixels[index] = Color.argb(a, r, g, b)
                }
            }
        }

        // Declared var because the cropped square replaces it when cropping applies.
        var circularBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        circularBitmap.setPixels(pixels, 0, w, 0, 0, w, h)

        val centerXFloat = cx
        val centerYFloat = cy
        val finalRadius = ceil(detectedRadius.toDouble()).toInt()
        var left = (centerXFloat - finalRadius.toFloat()).toInt()
        var top = (centerYFloat - finalRadius.toFloat()).toInt()

        left = left.coerceIn(0, w - 1)
        top = top.coerceIn(0, h - 1)

        var cropWidth = finalRadius * 2
        var cropHeight = cropWidth
        cropWidth = min(cropWidth, w - left)
        cropHeight = min(cropHeight, h - top)

        val size = min(cropWidth, cropHeight)
        if (size > 0 && (size < w || size < h)) {
            circularBitmap = Bitmap.createBitmap(circularBitmap, left, top, size, size)
        }

        return applyCircleMask(circularBitmap)
    }

    /**
     * Uses the same weights as luma; processBezel's fill thresholds are measured on this scale.
     */
    fun luminance(pixel: Int): Double {
        val r = Color.red(pixel)
        val g = Color.green(pixel)
        val b = Color.blue(pixel)
        return (r * 0.299) + (g * 0.587) + (b * 0.114)
    }

    /**
     * saveCompass writes every file here under fixed names, so each supplied image overwrites the
     * earlier file. A null or empty image leaves any older file of that name in place.
     */
    fun getCompassDir(context: Context): File {
        val dir = File(context.filesDir, "custom_compass")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Reports whether any of 12 points along the border is visibly opaque (alpha > 30), returning
     * at the first hit. For 100×100 the points include the corners, the 5/95 insets (5 and 95) and
     * the edge points at 25 and 75. saveCompass skips all processing when this is false.
     */
    fun hasVisibleEdge(bitmap: Bitmap): Boolean {
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return false

        val maxX = w - 1
        val maxY = h - 1
        val offX = (w * 0.05f).toInt()
        val offY = (h * 0.05f).toInt()
        val insetRight = (w * 0.95f).toInt()
        val insetBottom = (h * 0.95f).toInt()
        val midX = w / 4
        val midY = h / 4

        val points = arrayOf(
            Pair(0, 0), Pair(maxX, 0), Pair(0, maxY), Pair(maxX, maxY),
            Pair(offX, offY), Pair(insetRight, offY), Pair(offX, insetBottom), Pair(insetRight, insetBottom),
            Pair(midX, 1), Pair(w * 3 / 4, 1), Pair(1, midY), Pair(w - 2, midY)
        )

        for ((px, py) in points) {
            // Clamping keeps tiny images in range; with width 1, w-2 is -1 and becomes 0.
            val x = px.coerceIn(0, maxX)
            val y = py.coerceIn(0, maxY)
            if (Color.alpha(bitmap.getPixel(x, y)) > 30) {
                return true
            }
        }
        return false
    }

    /**
     * Euclidean distance in RGB, ignoring alpha, from 0 up to about 441.7.
     */
    fun colorDistance(color1: Int, color2: Int): Double {
        val rDiff = Color.red(color1) - Color.red(color2)
        val gDiff = Color.green(color1) - Color.green(color2)
        val bDiff = Color.blue(color1) - Color.blue(color2)
        return sqrt((rDiff * rDiff + gDiff * gDiff + bDiff * bDiff).toDouble())
    }

    /**
     * Makes the background transparent by flood-filling inward from the corners and borders. A
     * neighbour joins the fill if it resembles a corner colour. Pixels just beyond that tolerance
     * become partly transparent, and the fill stops at them.
     */
    fun removeBackground(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Corner blocks are at most 5 px and never larger than the image.
        val sampleSize = min(5, min(width, height))
        val cornerColors = IntArray(4) { idx ->
            when (idx) {
                0 -> averageColor(sampleSize, height, width, pixels, 0, 0)
                1 -> averageColor(sampleSize, height, width, pixels, width - sampleSize, 0)
                2 -> averageColor(sampleSize, height, width, pixels, 0, height - sampleSize)
                else -> averageColor(sampleSize, height, width, pixels, width - sampleSize, height - sampleSize)
            }
        }

        // These flags widen the background test: a very dark corner lets near-black pixels count,
        // and a very bright one lets near-white pixels count.
        val hasDarkCorner = cornerColors.any { brightness(it) < 60.0 }
        val hasBrightCorner = cornerColors.any { brightness(it) > 195.0 }

        val threshold = 48

        val visited = BooleanArray(pixels.size)
        val queue = ArrayDeque<Int>(width * 4)

        fun enqueue(idx: Int) {
            if (!visited[idx]) {
                visited[idx] = true
                queue.add(idx)
            }
        }

        // Every pixel in the four corner blocks seeds the fill with no test.
        for (y in 0 until sampleSize) {
            val rowOffset = y * width
            val bottomOffset = (height - 1 - y) * width
            for (x in 0 until sampleSize) {
                val colLeft = x
                val colRight = width - 1 - x
                enqueue(rowOffset + colLeft)
                enqueue(rowOffset + colRight)
                enqueue(bottomOffset + colLeft)
                enqueue(bottomOffset + colRight)
            }
        }

        // Border pixels seed the fill only if isBackgroundPixel accepts them. That test is looser
        // than the neighbour test below (1.4× threshold, alpha < 25, near-grey extremes).
        for (x in 0 until width) {
            val topIdx = x
            if (!visited[topIdx] && isBackgroundPixel(hasBrightCorner, hasDarkCorner, cornerColors, threshold, pixels[topIdx])) {
                enqueue(topIdx)
            }
            val bottomIdx = (height - 1) * width + x
            if (!visited[bottomIdx] && isBackgroundPixel(hasBrightCorner, hasDarkCorner, cornerColors, threshold, pixels[bottomIdx])) {
                enqueue(bottomIdx)
            }
        }
        for (y in 0 until height) {
            val offset = y * width
            val leftIdx = offset
            if (!visited[leftIdx] && isBackgroundPixel(hasBrightCorner, hasDarkCorner, cornerColors, threshold, pixels[leftIdx])) {
                enqueue(leftIdx)
            }
            val rightIdx = offset + width - 1
            if (!visited[rightIdx] && isBackgroundPixel(hasBrightCorner, hasDarkCorner, cornerColors, threshold, pixels[rightIdx])) {
                enqueue(rightIdx)
            }
        }

        // originalPixel is kept before clearing so that a neighbour within 22 of it can join,
        // provided it is also within 1.8× threshold of a corner. This lets the fill follow gradual
        // shading.
        while (queue.isNotEmpty()) {
            val index = queue.poll() ?: break
            val x = index % width
            val y = index / width
            val originalPixel = pixels[index]
            pixels[index] = Color.TRANSPARENT

            val neighbors = intArrayOf(
                if (x > 0) index - 1 else -1,
                if (x < width - 1) index + 1 else -1,
                if (y > 0) index - width else -1,
                if (y < height - 1) index + width else -1
            )

            for (neighbor in neighbors) {
                if (neighbor == -1 || visited[neighbor]) continue
                val pixel = pixels[neighbor]
                val pixelBright = brightness(pixel)
                val minCornerDist = cornerColors.minOf { colorDistance(pixel, it) }
                val looksBackground = minCornerDist <= threshold.toDouble() ||
                    (hasBrightCorner && pixelBright >= 210.0) ||
                    (hasDarkCorner && pixelBright <= 40.0) ||
                    (colorDistance(pixel, originalPixel) <= 22.0 && minCornerDist <= threshold * 1.8)
                if (looksBackground) {
                    visited[neighbor] = true
                    queue.add(neighbor)
                } else if (minCornerDist <= threshold + 20) {
                    visited[neighbor] = true
                    val alphaFactor = ((minCornerDist - threshold) / 20.0).coerceIn(0.0, 1.0)
                    val newAlpha = (alphaFactor * 255).toInt()
                    pixels[neighbor] = Color.argb(newAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel))
                }
            }
        }

        val outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        outBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return outBitmap
    }

    /**
     * Averages RGB over a size×size block clipped to the image, using Long sums. The result is
     * opaque. It is black when the block lies entirely outside the image.
     */
    fun averageColor(size: Int, h: Int, w: Int, pixels: IntArray, startX: Int, startY: Int): Int {
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0
        for (j in startY until min(startY + size, h)) {
            val row = j * w
            for (i in startX until min(startX + size, w)) {
                val pixel = pixels[row + i]
                r += Color.red(pixel)
                g += Color.green(pixel)
                b += Color.blue(pixel)
                count++
            }
        }
        if (count == 0) return Color.BLACK
        return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }

    /**
     * Any single passing test marks the pixel as background. The final test accepts near-grey
     * pixels (channel spread ≤ 20) that are darker than 65 or brighter than 190, even when neither
     * corner flag is set.
     */
    fun isBackgroundPixel(hasBright: Boolean, hasDark: Boolean, cornerColors: IntArray, threshold: Int, pixel: Int): Boolean {
        val alpha = Color.alpha(pixel)
        if (alpha < 25) return true
        val pixelBright = brightness(pixel)
        if (hasBright && pixelBright >= 195.0) return true
        if (hasDark && pixelBright <= 55.0) return true

        val minCornerDist = cornerColors.minOf { colorDistance(pixel, it) }
        if (minCornerDist <= threshold * 1.4) return true

        val rVal = Color.red(pixel)
        val gVal = Color.green(pixel)
        val bVal = Color.blue(pixel)
        val colorSpread = max(rVal, max(gVal, bVal)) - min(rVal, min(gVal, bVal))
        if (colorSpread <= 20 && (pixelBright < 65.0 || pixelBright > 190.0)) {
            return true
        }
        return false
    }

    /**
     * Uses the same weights as luma; removeBackground's 60/195/210/40 thresholds are measured on
     * this scale.
     */
    fun brightness(pixel: Int): Double {
        val r = Color.red(pixel)
        val g = Color.green(pixel)
        val b = Color.blue(pixel)
        return (r * 0.299) + (g * 0.587) + (b * 0.114)
    }

    /**
     * Trims to the bounding box of pixels with alpha above 20, or to a square around that box when
     * isSquare is true.
     */
    fun cropToContent(bitmap: Bitmap, isSquare: Boolean): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var minX = width
        var minY = height
        var maxX = 0
        var maxY = 0
        val threshold = 20

        for (y in 0 until height) {
            val rowOffset = y * width
            for (x in 0 until width) {
                if (Color.alpha(pixels[rowOffset + x]) > threshold) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }

        // With no such pixel, minX stays at width and maxX at 0, so the input is returned. A box
        // only one pixel wide or tall is also returned unchanged.
        if (minX >= maxX || minY >= maxY) {
            return bitmap
        }

        // The square's side is the longer box side, centered on the box, shifted to stay inside
        // and shrunk if the image is smaller. For a 200×100 image with box x 10..109 and y 20..49:
        // size 100, left 9, top -16 clamped to 0, finalSize 100.
        if (isSquare) {
            val boxWidth = maxX - minX + 1
            val boxHeight = maxY - minY + 1
            val size = max(boxWidth, boxHeight)
            val centerX = (minX + maxX) / 2
            val centerY = (minY + maxY) / 2
            var left = centerX - size / 2
            var top = centerY - size / 2
            left = left.coerceIn(0, max(0, width - size))
            top = top.coerceIn(0, max(0, height - size))
            val finalSize = min(min(size, width - left), min(size, height - top))
            return if (finalSize > 0) {
                Bitmap.createBitmap(bitmap, left, top, finalSize, finalSize)
            } else {
                bitmap
            }
        }

        val boxWidth = maxX - minX + 1
        val boxHeight = maxY - minY + 1
        return Bitmap.createBitmap(bitmap, minX, minY, boxWidth, boxHeight)
    }

    /**
     * PNG is lossless, so the quality argument has no effect; use closes the stream even if
     * compress throws.
     */
    fun savePng(bitmap: Bitmap, file: File) {
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        }
    }

    /**
     * Feathers the bitmap to its inscribed circle over 2 px, measuring from pixel centers as
     * processBezel does.
     */
    fun applyCircleMask(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        val feather = 2f
        val innerRadius = (radius - feather).coerceAtLeast(0f)

        for (y in 0 until height) {
            val dy = (y + 0.5f) - cy
            for (x in 0 until width) {
                val dx = (x + 0.5f) - cx
                val distSq = dx * dx + dy * dy
                val index = y * width + x

                if (distSq >= radius * radius) {
                    pixels[index] = Color.TRANSPARENT
                } else if (distSq > innerRadius * innerRadius) {
                    val dist = sqrt(distSq)
                    val alphaFactor = ((radius - dist) / feather).coerceIn(0f, 1f)
                    val originalPixel = pixels[index]
                    val a = (Color.alpha(originalPixel) * alphaFactor).toInt()
                    val r = Color.red(originalPixel)
                    val g = Color.green(originalPixel)
                    val b = Color.blue(originalPixel)
                    pixels[index] = Color.argb(a, r, g, b)
                }
            }
        }
        val circularBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        circularBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return circularBitmap
    }

    /**
     * Writes meta.json first, then the images in a fixed order; an I/O failure stops the remaining
     * writes. org.json drops a key whose value is null, so absent names or animations are omitted
     * from the file.
     */
    @Throws(IOException::class, JSONException::class)
    fun saveCompass(
        context: Context,
        name: String?,
        animBezel: String?,
        animCenter: String?,
        animGlow: String?,
        animCogs: Boolean,
        bezelBytes: ByteArray?,
        dialBytes: ByteArray?,
        pointerBytes: ByteArray?,
        headBytes: ByteArray?,
        animFx: String?
    ) {
        val baseDir = getCompassDir(context)
        
        // 1. Write meta.json
        val metaJson = JSONObject().apply {
            put("name", name)
            put("animBezel", animBezel)
            put("animCenter", animCenter)
            put("animGlow", animGlow)
            put("animCogs", animCogs)
            put("animFx", animFx)
        }
        File(baseDir, "meta.json").writeText(metaJson.toString())

        // 2. Save processed bitmaps
        fun processAndSave(bytes: ByteArray?, filename: String, isBezelOrDial: Boolean, cropTight: Boolean) {
            if (bytes == null || bytes.isEmpty()) return
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bmp != null) {
                var processed = if (hasVisibleEdge(bmp)) {
                    if (isBezelOrDial) {
                        if (filename.contains("bezel")) processBezel(bmp) else processDial(bmp)
                    } else {
                        val withoutBg = CompassImageProcessor.removeBackground(bmp)
                        CompassImageProcessor.cropToContent(withoutBg, cropTight)
                    }
                } else {
                    bmp
                }
                savePng(processed, File(baseDir, filename))
                // The unprocessed branch returns bmp itself, so recycling only a distinct result
                // avoids recycling the same bitmap twice.
                if (processed != bmp) processed.recycle()
                bmp.recycle()
            }
        }

        // Bezel and dial take the disc path. The pointer is trimmed to its exact box and the head
        // to a square.
        processAndSave(bezelBytes, "bezel.png", true, false)
        processAndSave(dialBytes, "dial.png", true, false)
        processAndSave(pointerBytes, "pointer.png", false, false)
        processAndSave(headBytes, "head.png", false, true)

        android.util.Log.i("WatchCustomCompass", "Custom compass '$name' saved successfully to ${baseDir.absolutePath}")
    }
}
