/*
 * Pinch-zooms the map by multiplying its scale by the gesture factor, clamped to
 * minScale..maxScale. The offsets are then scaled by new over old scale so the point under the
 * focus stays put, and the view redraws.
 */
package app.watch.ui

import android.view.ScaleGestureDetector

import com.example.mapfest2.watch.presentation.WatchMapView

class MapScaleListener(val mapView: WatchMapView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val previousScale = mapView.scale
        mapView.scale *= detector.scaleFactor
        mapView.scale = mapView.scale.coerceIn(mapView.minScale, mapView.maxScale)
        // Example: scale 2, factor 1.5 and max 2.5 give 3, clamped to 2.5. With focusX 100 and
        // offsetX 0, offsetX becomes 100 - 100 * 1.25 = -25.
        val fx = detector.focusX
        val fy = detector.focusY
        // Keep the point under the gesture focus fixed while zooming
        mapView.offsetX = fx - (fx - mapView.offsetX) * (mapView.scale / previousScale)
        mapView.offsetY = fy - (fy - mapView.offsetY) * (mapView.scale / previousScale)
        mapView.invalidate()
        return true
    }
}
