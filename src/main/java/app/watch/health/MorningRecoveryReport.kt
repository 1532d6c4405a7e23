package app.watch.health

/**
 * Recovery summary per dateKey; distance in miles, refill in ounces, sweat loss in litres.
 */
data class MorningRecoveryReport(
    val dateKey: String,
    val festivalName: String,
    val totalFestivalSteps: Int,
    val totalDistanceMiles: Float,
    val totalCaloriesBurned: Int,
    val raveDanceMinutes: Int,
    val hardestSetArtist: String,
    val hardestSetStage: String,
    val sweatLossEstLiters: Float,
    val hydrationRefillOz: Int,
    val recoveryScore: Int,
    val recoveryStatus: String,
    val recoveryAdvice: String,
    /** Dance minutes of the hardest set alone (raveDanceMinutes is the day's total). */
    val hardestSetDanceMinutes: Int = 0,
    /** Heart figures for MorningRecoverySheet's HRV card; "—" while no heart rate is measured. */
    val hrvStatus: String = "—",
    val restingHr: String = "—",
    val hrvTrend: String = "—",
    val tip: String = recoveryAdvice
)
