/*
 * Holds an artist name, optional stage name, dance minutes and timestamp.
 */
package app.watch.health

data class SetIntensityRecord(
    val artistName: String,
    val stageName: String?,
    val danceMinutes: Int,
    val timestamp: Long
)
