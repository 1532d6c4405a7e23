package app.kml

import android.graphics.Bitmap
import kotlin.math.cos
import kotlin.math.sin

/**
 * A GroundOverlay of the festival map: its image stretched over the LatLonBox, turned [rotation] degrees
 * counter-clockwise about the box centre (as KML does). The map view calls [name] its title and [href] its subtitle.
 */
data class OverlayInfo(
    val name: String,
    val href: String,
    val bitmap: Bitmap,
    val north: Double,
    val south: Double,
    val east: Double,
    val west: Double,
    val rotation: Double
) {
    val title: String get() = name
    val subtitle: String get() = href
    val centerLatitude: Double get() = (north + south) / 2
    val centerLongitude: Double get() = (east + west) / 2

    /** True inside the box widened on each side by [margin] times its height or width. */
    fun isNear(lat: Double, lon: Double, margin: Double): Boolean {
        val padLat = (north - south) * margin
        val padLon = (east - west) * margin
        return lat in south - padLat..north + padLat && lon in west - padLon..east + padLon
    }

    /** The bitmap pixel (x, y) that shows [lat], [lon]: the box maps linearly onto the image, turned back by [rotation]. */
    fun project(lat: Double, lon: Double): Pair<Float, Float> {
        val x = (lon - centerLongitude) / (east - west) * bitmap.width
        val y = (centerLatitude - lat) / (north - south) * bitmap.height
        val r = Math.toRadians(rotation)
        return Pair((bitmap.width / 2.0 + x * cos(r) - y * sin(r)).toFloat(), (bitmap.height / 2.0 + x * sin(r) + y * cos(r)).toFloat())
    }
}
