package app.kml

/**
 * A festival map read from its KMZ: the event name, the overlay images, the placemarks and their categories.
 * The other names are those the map and POI screens use for the same lists.
 */
data class KmlData(
    val eventName: String,
    val overlays: List<OverlayInfo>,
    val points: List<MapPoint>,
    val categories: List<String>
) {
    val name: String get() = eventName
    val folders: List<OverlayInfo> get() = overlays
    val markers: List<MapPoint> get() = points
    val placemarks: List<MapPoint> get() = points
    val styles: List<OverlayInfo> get() = overlays
}
