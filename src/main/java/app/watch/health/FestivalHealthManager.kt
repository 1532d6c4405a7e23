/*
 * Tracks daily steps, per-set dance minutes and a draining hydration level, persisting them in
 * SharedPreferences and exposing them as Compose state. Construction restores today's values, or
 * on a new day archives the finished day's recovery report as JSON and resets the counters, then
 * loads today's saved sets and starts a minute tick on the main looper. After
 * startActivityTracking registers the listener, each pedometer reading goes through updateSteps,
 * which recomputes distance, calories and the tracked set's steps and saves the total.
 * updateSession switches the tracked set, tick turns its step growth into dance minutes, and
 * buildRecoveryReport scores the current state.
 */
package app.watch.health

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.kml.MapPoint
import com.example.mapfest2.watch.presentation.MainActivity
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

class FestivalHealthManager(activity: MainActivity) : SensorEventListener {

    companion object {
        /**
         * Every key below lives in this one private preferences file; the sets and report keys get
         * a day key appended.
         */
        private const val PREFS_NAME = "festival_health_prefs"
        private const val KEY_DAY_KEY = "current_day_key"
        private const val KEY_STEPS = "today_steps"
        private const val KEY_SAVED_SETS_PREFIX = "saved_sets_"
        private const val KEY_RECOVERY_REPORT_PREFIX = "recovery_report_"
        
        private const val KEY_HYDRATION_LEVEL = "hydration_level"
        private const val KEY_HYDRATION_WARNINGS_ENABLED = "hydration_warnings_enabled"

        /**
         * Formats the current date in the default time zone as eight digits, year then month then
         * day; Locale.US keeps them ASCII digits.
         */
        fun todayKey(): String {
            val sdf = java.text.SimpleDateFormat("yyyyMMdd", Locale.US)
            return sdf.format(Date())
        }

        /**
         * Scans every point once and returns the nearest with its distance in meters; an empty
         * list gives null.
         */
        fun findNearestPoint(userLat: Double, userLng: Double, points: ArrayList<MapPoint>): Pair<MapPoint, Float>? {
            var nearestPoint: MapPoint? = null
            var minDistance = Float.MAX_VALUE

            // One buffer serves every call; distanceBetween writes the distance in meters into its
            // first slot.
            val result = FloatArray(1)
            for (point in points) {
                Location.distanceBetween(userLat, userLng, point.latitude, point.longitude, result)
                val distanceMeters = result[0]
                if (distanceMeters < minDistance) {
                    minDistance = distanceMeters
                    nearestPoint = point
                }
            }
            return if (nearestPoint != null) {
                Pair(nearestPoint, minDistance)
            } else {
                null
            }
        }
    }

    val sensorManager: SensorManager? = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    val prefs: SharedPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val stepCounterSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
    private val stepDetectorSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
    
    var uiState: FestivalHealthState by mutableStateOf(FestivalHealthState())
        private set

    /**
     * hydrationState delegates to this public MutableState, so outside code may also change the
     * alert while hydrationState's setter stays private.
     */
    val activeAlert = mutableStateOf(HydrationStatus.NONE)
    var hydrationState: HydrationStatus by activeAlert
        private set

    private var baseStepCount: Int = -1
    private var sessionStepsCount: Int = 0
    /**
     * Day total at the moment the current artist changed; sessionStepsCount is measured from it.
     */
    private var sessionStepsBase: Int = 0
    /** The tracked set's steps at the previous minute tick. */
    private var sessionStepsAtLastTick: Int = 0

    val savedSets = mutableListOf<SetIntensityRecord>()
    
    /**
     * Steps restored at construction; step counter readings are added on top of it, and only init
     * assigns it.
     */
    private var todaySteps: Int = 0
    /** Setting the level (a refill, the minute's drain) restarts the drain clock. */
    var hydrationLevel: Float = 100f
        set(value) {
            field = value
            lastHydrationUpdate = System.currentTimeMillis()
        }
    private var lastHydrationUpdate: Long = System.currentTimeMillis()

    private var hydrationWarningsEnabled = true

    /** Runs the minute tick; MainActivity's onDestroy removes its callbacks. */
    val handler = Handler(Looper.getMainLooper())

    init {
        hydrationWarningsEnabled = prefs.getBoolean(KEY_HYDRATION_WARNINGS_ENABLED, true)

        // On the first run no day key is stored, so the comparison fails and the new-day branch
        // runs.
        val key = todayKey()
        val savedDay = prefs.getString(KEY_DAY_KEY, "")

        if (savedDay == key) {
            todaySteps = prefs.getInt(KEY_STEPS, 0)
            // Assigning through the setter restarts the drain clock, so time that passed while no
            // manager existed is not drained.
            hydrationLevel = prefs.getFloat(KEY_HYDRATION_LEVEL, 100f)
        } else {
            // A new day started: archive the previous day's report and reset the daily counters
            val finishedDayKey = savedDay ?: "yesterday"
            // The report is the finished day's: its persisted steps and its saved sets.
            updateSteps(prefs.getInt(KEY_STEPS, 0))
            // savedSetsOf returns no sets when the stored JSON cannot be read, so the hardest set
            // then comes from the fallbacks in buildRecoveryReport.
            savedSets.addAll(savedSetsOf(finishedDayKey))
            val recoveryReport = buildRecoveryReport("Festival")
            val recoveryReportJson = JSONObject().apply {
                // The report's own dateKey is today's, so the finished day's key is written
                // instead.
                put("dateKey", finishedDayKey)
                put("steps", recoveryReport.totalFestivalSteps)
                put("miles", recoveryReport.totalDistanceMiles)
                put("calories", recoveryReport.totalCaloriesBurned)
                put("danceMins", recoveryReport.raveDanceMinutes)
                put("hardestArtist", recoveryReport.hardestSetArtist)
                put("hardestStage", recoveryReport.hardestSetStage)
                put("sweatLiters", recoveryReport.sweatLossEstLiters)
                put("refillOz", recoveryReport.hydrationRefillOz)
                put("score", recoveryReport.recoveryScore)
                put("status", recoveryReport.recoveryStatus)
                put("advice", recoveryReport.recoveryAdvice)
            }
            prefs.edit().putString("$KEY_RECOVERY_REPORT_PREFIX$finishedDayKey", recoveryReportJson.toString()).apply()

            todaySteps = 0
            hydrationLevel = 100f
            // Saving today's key makes later constructions on the same day take the restore
            // branch.
            prefs.edit()
                .putString(KEY_DAY_KEY, key)
                .putInt(KEY_STEPS, 0)
                .putFloat(KEY_HYDRATION_LEVEL, 100f)
                .apply()
        }

        val savedSetsJson = prefs.getString("$KEY_SAVED_SETS_PREFIX$key", "[]")
        try {
            val arr = JSONArray(savedSetsJson)
            savedSets.clear()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // A missing danceMins counts as 0 and a missing time as now; a missing artist or
                // stage throws, leaving only the sets parsed before it.
                savedSets.add(
                    SetIntensityRecord(
                        artistName = obj.getString("artist"),
                        stageName = obj.getString("stage"),
                        danceMinutes = obj.optInt("danceMins", 0),
                        timestamp = obj.optLong("time", System.currentTimeMillis())
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("FestivalHealthManager", "Error loading saved sets: ${e.message}")
        }

        // 2150 steps make a mile, rounded to tenths: 5000 steps give 2.3256, then 23, then 2.3
        // miles.
        val distance = todaySteps / 2150f
        // 0.045 kcal per step plus 8.5 per dance minute: 10000 steps and 20 minutes give 450 + 170
        // = 620.
        val calories = (todaySteps * 0.045f + uiState.danceMinutes * 8.5f).roundToInt()
        // Minutes until water scale the level to the 60-minute drain: 50 % gives 30 minutes.
        uiState = uiState.copy(
            totalSteps = todaySteps,
            estimatedDistanceMiles = (distance * 10).roundToInt() / 10f,
            estimatedCalories = calories,
            hydrationPercent = hydrationLevel.roundToInt(),
            minutesUntilNextWater = ((hydrationLevel / 100f) * 60f).roundToInt()
        )

        // Re-posts itself every 60 seconds on the main thread: the minute's dance and hydration update.
        handler.post(object : Runnable {
            override fun run() {
                tick()
                handler.postDelayed(this, 60_000L)
            }
        })
    }

    /**
     * A minute of a tracked set in which its steps rose is a dance minute. Hydration drains with the time
     * since its last update, 100 % lasting 60 minutes; reaching the red zone (30 % or less) raises the
     * hydration check once, if warnings are on.
     */
    private fun tick() {
        // A dance minute needs a current artist and set steps that rose since the last tick, e.g.
        // 120 then 180; recomputing the steps folds the new minute's 8.5 kcal into calories.
        if (uiState.currentArtist != null && sessionStepsCount > sessionStepsAtLastTick) {
            danceMinutes += 1
            updateSteps(uiState.totalSteps)
        }
        sessionStepsAtLastTick = sessionStepsCount
        // Judged on the previous rounded percent, so the check fires only on the tick that crosses
        // into the red zone, such as 31 to 29.
        val wasAboveRed = uiState.hydrationPercent > 30
        // 36000 ms per point: 60 seconds drain 1.67 points, so 100 % empties in 60 minutes; the
        // floor holds it at 0.
        hydrationLevel = max(0f, hydrationLevel - (System.currentTimeMillis() - lastHydrationUpdate) / 36_000f)
        // Persisted each minute so a restart on the same day resumes from this level.
        prefs.edit().putFloat(KEY_HYDRATION_LEVEL, hydrationLevel).apply()
        uiState = uiState.copy(
            hydrationPercent = hydrationLevel.roundToInt(),
            minutesUntilNextWater = ((hydrationLevel / 100f) * 60f).roundToInt()
        )
        if (hydrationWarningsEnabled && wasAboveRed && uiState.hydrationPercent <= 30) {
            hydrationState = HydrationStatus.HYDRATION_CHECK
        }
    }

    fun buildRecoveryReport(festivalName: String): MorningRecoveryReport {
        val stats = uiState
        // On equal dance minutes the first saved set is taken. With no sets, the current artist or
        // stage is used, then "—" for the artist (the report shows no hardest-set card) and "Main Stage" for the stage.
        val hardestRecord = savedSets.maxByOrNull { it.danceMinutes }
        val hardestArtist = hardestRecord?.artistName ?: stats.currentArtist ?: "—"
        val hardestStage = hardestRecord?.stageName ?: stats.currentStage ?: "Main Stage"

        val danceHours = stats.danceMinutes / 60f
        // stepHours is steps in units of 10000, not hours.
        val stepHours = stats.totalSteps / 10000f
        // Example: 90 dance minutes and 20000 steps give 1.275 + 0.8 = 2.075 liters; the floor is
        // 0.5 liters.
        val sweatLossEstLiters = ((danceHours * 0.85f) + (stepHours * 0.4f)).coerceAtLeast(0.5f)
        // 33.8 oz per liter, taken from the unrounded liters: 2.075 gives 70 oz.
        val hydrationRefillOz = (sweatLossEstLiters * 33.8f).roundToInt()
        // One point per 400 steps up to 50, one per 4 dance minutes up to 35: 20000 steps and 90
        // minutes give 100 − 72 = 28, a heavy drain; no activity hits the 95 cap.
        val penaltySteps = (stats.totalSteps / 400).coerceAtMost(50)
        val penaltyDance = (stats.danceMinutes / 4).coerceAtMost(35)
        val recoveryScore = (100 - (penaltySteps + penaltyDance)).coerceIn(15, 95)
        val recoveryStatus = if (recoveryScore >= 70) "⚡ High Battery" else if (recoveryScore >= 45) "🔋 Moderate Fatigue" else "🪫 Heavy Drain"
        val recoveryAdvice = when {
            recoveryScore < 45 -> "Critical recovery: Drink ${hydrationRefillOz} oz water with electrolytes, take magnesium, and rest feet in shaded lounge before next sets."
            recoveryScore < 70 -> "Solid stamina: Rehydrate with $hydrationRefillOz oz water, stretch calves, and pace yourself for the headliner."
            else -> "Prime condition: Keep sipping water regularly and maintain your rave rhythm!"
        }

        // dateKey is always today's key even when the report covers an earlier day, and only the
        // returned sweat figure is rounded to tenths.
        return MorningRecoveryReport(
            dateKey = todayKey(),
            festivalName = festivalName,
            totalFestivalSteps = stats.totalSteps,
            totalDistanceMiles = stats.estimatedDistanceMiles,
            totalCaloriesBurned = stats.estimatedCalories,
            raveDanceMinutes = stats.danceMinutes,
            hardestSetArtist = hardestArtist,
            hardestSetStage = hardestStage,
            sweatLossEstLiters = (sweatLossEstLiters * 10).roundToInt() / 10f,
            hydrationRefillOz = hydrationRefillOz,
            recoveryScore = recoveryScore,
            recoveryStatus = recoveryStatus,
            recoveryAdvice = recoveryAdvice,
            hardestSetDanceMinutes = hardestRecord?.danceMinutes ?: stats.danceMinutes
        )
    }

    /** The sets saved under [day] (the JSON MainActivity writes); none when it cannot be read. */
    private fun savedSetsOf(day: String): List<SetIntensityRecord> = try {
        // Unlike init's loading, a missing time reads as 0 and any bad entry empties the whole
        // result.
        val arr = JSONArray(prefs.getString("$KEY_SAVED_SETS_PREFIX$day", "[]"))
        List(arr.length()) { i -> arr.getJSONObject(i).run { SetIntensityRecord(getString("artist"), getString("stage"), optInt("danceMins", 0), optLong("time", 0L)) } }
    } catch (e: Exception) {
        emptyList()
    }

    fun setHydrationWarningsEnabled(enabled: Boolean) {
        hydrationWarningsEnabled = enabled
        prefs.edit().putBoolean(KEY_HYDRATION_WARNINGS_ENABLED, enabled).apply()
        // Turning warnings off clears a pending check; turning them on raises nothing until the
        // next crossing.
        if (!enabled && hydrationState == HydrationStatus.HYDRATION_CHECK) {
            hydrationState = HydrationStatus.NONE
        }
    }

    fun startActivityTracking() {
        val hasSensor = stepCounterSensor != null || stepDetectorSensor != null
        uiState = uiState.copy(
            isSensorAvailable = hasSensor,
            sensorStatusText = if (hasSensor) "Activity Tracking Active" else "No Pedometer Sensor"
        )

        // Only one sensor is registered, the counter first, so steps are never counted from both.
        if (stepCounterSensor != null) {
            sensorManager?.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_UI)
        } else if (stepDetectorSensor != null) {
            sensorManager?.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /** MainActivity's name for [startActivityTracking]. */
    fun start() = startActivityTracking()

    /** The state of the set being tracked, as MainActivity's set history reads and replaces it. */
    fun currentSession(): FestivalHealthState = uiState

    /** A new current artist starts the set's step count from the day's steps. */
    fun updateSession(session: FestivalHealthState) {
        // Keeping the artist keeps the counters; a new artist bases the set on the caller's
        // totalSteps.
        if (session.currentArtist != uiState.currentArtist) {
            sessionStepsBase = session.totalSteps
            sessionStepsCount = 0
            sessionStepsAtLastTick = 0
        }
        // Every field of session becomes the state except sessionSteps, which stays the manager's
        // count.
        uiState = session.copy(sessionSteps = sessionStepsCount)
    }

    /** Dance minutes of the tracked set, kept in [uiState]. */
    var danceMinutes: Int
        get() = uiState.danceMinutes
        set(value) { uiState = uiState.copy(danceMinutes = value) }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return

        when (event.sensor.type) {
            Sensor.TYPE_STEP_COUNTER -> {
                // The step counter reports a running total; count steps relative to the first reading
                val totalFromSensor = event.values.firstOrNull()?.toInt() ?: 0
                // The counter reports a running total that does not start at zero, so the first
                // reading here becomes the base.
                if (baseStepCount == -1) {
                    baseStepCount = totalFromSensor
                }
                // Floored at 0 in case the total falls below the base. Example: base 52000,
                // reading 52340 and 1200 restored steps give 1540.
                val stepsInSession = max(0, totalFromSensor - baseStepCount)
                updateSteps(todaySteps + stepsInSession)
            }
            Sensor.TYPE_STEP_DETECTOR -> {
                updateSteps(uiState.totalSteps + 1)
            }
        }
    }

    private fun updateSteps(totalSteps: Int) {
        // Set steps are the day total minus the base: 3250 from 3000 gives 250; before any artist
        // change the base is 0.
        sessionStepsCount = max(0, totalSteps - sessionStepsBase)
        val distanceMiles = (totalSteps.toFloat() / 2150f)
        val estimatedCalories = (totalSteps * 0.045f + uiState.danceMinutes * 8.5f).roundToInt()
        uiState = uiState.copy(
            totalSteps = totalSteps,
            sessionSteps = sessionStepsCount,
            estimatedDistanceMiles = (distanceMiles * 10).roundToInt() / 10f,
            estimatedCalories = estimatedCalories
        )
        prefs.edit().putInt(KEY_STEPS, totalSteps).apply()
    }
}
