package app.watch.ui

/**
 * One entry of the points list: position, name and type are stored here.
 */
public class MapMarker(
    public val latitude: Double,
    public val longitude: Double,
    priority: Int,
    public val name: String,
    id: String,
    public final val type: String,
)
