/*
 * Immutable record of one squad member's position, status and display values, with defaults for
 * distance, bearing, battery and source.
 */
package app.watch.ui

data class WatchSquadMember(
    val id: String,
    val name: String,
    val lat: Double,
    val lon: Double,
    val distance: String = "",
    val bearing: Float = 0f,
    val color: Int,
    val status: String,
    val lastUpdated: Long,
    val battery: Int = 100,
    val source: String = "CLOUD"
)
