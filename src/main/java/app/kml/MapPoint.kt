package app.kml

/**
 * A named point on the festival map: a placemark, a stage, a friend or a meetup point.
 * [name] is the raw name (placemark or stage key), [description] the name shown to the user.
 */
data class MapPoint(
    val name: String,
    val description: String,
    val category: String,
    val latitude: Double,
    val longitude: Double
) {
    /** The shown name, as the list rows call it. */
    val label: String get() = description
}
