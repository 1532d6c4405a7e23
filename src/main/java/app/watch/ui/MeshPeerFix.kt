/*
 * Immutable record of one mesh peer's position, battery, SOS flag, hops and last-seen time.
 */
package app.watch.ui

data class MeshPeerFix(
    val senderId: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val batteryPercent: Int,
    val isSos: Boolean,
    val hops: Int,
    val lastSeenMs: Long,
    val color: Int,
)
