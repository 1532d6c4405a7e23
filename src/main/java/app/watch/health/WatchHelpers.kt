package app.watch.health

/**
 * App-wide helpers that screens, the service and the install receiver share: the festival health screen, the
 * foreground activity and the self-update install.
 */
object WatchHelpers {
    // ---- the festival health screen ----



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
