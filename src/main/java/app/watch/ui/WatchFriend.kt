/*
 * Holds what the watch shows for one friend: name, distance text, bearing, colour, position and
 * status.
 */
package app.watch.ui

data class WatchFriend(
    val id: String = "",
    val name: String,
    val distance: String,
    val bearing: Float,
    val color: Int,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val status: String = "Live"
)
