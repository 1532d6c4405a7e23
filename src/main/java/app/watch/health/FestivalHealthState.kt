package app.watch.health

/**
 * Snapshot of step, dance and hydration figures; distance is in miles.
 */
data class FestivalHealthState(
    val totalSteps: Int,
    val sessionSteps: Int,
    val danceMinutes: Int,
    val estimatedDistanceMiles: Float,
    val estimatedCalories: Int,
    val hydrationPercent: Int,
    val minutesUntilNextWater: Int,
    val currentArtist: String?,
    val currentStage: String?,
    val isSensorAvailable: Boolean,
    val sensorStatusText: String
) {
    /** The state before any reading: no steps, full hydration (100 %, 60 min to the next refill), no sensor yet. */
    constructor() : this(0, 0, 0, 0f, 0, 100, 60, null, null, false, "")
}
