package app.watch.health

/**
 * App-wide helpers that screens, the service and the install receiver share: the festival health screen, the
 * foreground activity and the self-update install.
 */
object WatchHelpers {
    // ---- the festival health screen ----

    /**
     * The health page: the day's activity, hydration (tap logs a refill), buttons to the nearest water and medical
     * points, the morning report button and today's sets. ContentLayout is its Java restart lambda.
     * [onNavigateToCompass] is taken for the callers (the pager passes its scroll back to the compass); the page's
     * pieces have no control for it.
     */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun renderHealthScreen(
        state: FestivalHealthState,
        savedSets: List<SetIntensityRecord>,
        nearestWater: Pair<app.kml.MapPoint, Float>?,
        nearestMedical: Pair<app.kml.MapPoint, Float>?,
        onLogWater: () -> Unit,
        onNavigate: (app.kml.MapPoint) -> Unit,
        onOpenReport: () -> Unit,
        onNavigateToCompass: () -> Unit,
    ) {
        val listState = androidx.wear.compose.foundation.lazy.rememberScalingLazyListState()
        androidx.wear.compose.material.Scaffold(
            timeText = { androidx.wear.compose.material.TimeText() },
            vignette = { TopAndBottomVignette() },
        ) {
            HealthScreenContent(listState, state, onLogWater, nearestWater, onNavigate, nearestMedical, onOpenReport, savedSets)()
        }
    }


    // ---- the foreground activity and the self-update install ----

    /** The activity in the foreground: MainActivity sets it in onResume and clears it in onPause. */
    var instanceRef: java.lang.ref.WeakReference<android.app.Activity>? = null

    /**
     * Installs [apk] in a PackageInstaller session. Its status is broadcast as
     * com.example.mapfest2.INSTALL_STATUS to WatchInstallReceiver.
     */
    @JvmStatic
    fun installWatchApk(context: android.content.Context, apk: java.io.File, versionName: String) {
        try {
            val installer = context.packageManager.packageInstaller
            val params = android.content.pm.PackageInstaller.SessionParams(android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            val sessionId = installer.createSession(params)
            installer.openSession(sessionId).use { session ->
                session.openWrite("watch_update.apk", 0, apk.length()).use { out ->
                    apk.inputStream().use { it.copyTo(out) }
                    session.fsync(out)
                }
                val status = android.content.Intent("com.example.mapfest2.INSTALL_STATUS").setPackage(context.packageName)
                val flags = android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_MUTABLE
                session.commit(android.app.PendingIntent.getBroadcast(context, sessionId, status, flags).intentSender)
            }
            android.util.Log.i("WatchInstallHelper", "Installing watch update v$versionName (${apk.length()} bytes)")
        } catch (e: Exception) {
            android.util.Log.e("WatchInstallHelper", "Watch update install failed: ${e.message}", e)
        }
    }
}
