package app.watch.ui

/**
 * Position and type are stored here; name goes to the base class.
 */
public class MapMarker(
    public val latitude: Double,
    public val longitude: Double,
    priority: Int,
    name: String,
    id: String,
    public final val type: String,
) : R2.b_2(name)
