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
)
