/*
 * An immutable value type for one artist alert, where stageId is the only parameter with a
 * default.
 */
package app.watch.ui

data class WatchArtistAlert(
    val artist: String,
    val stage: String?,
    val stageId: String = "",
    val mins: Int,
    val lat: Double,
    val lon: Double
)
