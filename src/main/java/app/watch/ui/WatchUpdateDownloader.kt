/*
 * Downloads a watch update APK on the IO dispatcher and checks the result, then starts
 * installation on the main thread. Each stage is reported through statusListener, and run returns
 * true once the installer task has been invoked.
 */
package app.watch.ui

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class WatchUpdateDownloader(private val statusListener: (String) -> Unit, private val context: Context, private val updateInfo: WatchUpdateInfo, private val progressCallback: (Any?, Any?, Any?) -> Unit) {
    suspend fun run(): Boolean {
        try {
            statusListener.invoke("Connecting to update server...")
            val file = withContext(Dispatchers.IO) {
                downloadWatchApk(updateInfo.downloadUrl, context, MeshCallback(progressCallback, 2))
            }
            // A file of 1048576 bytes (1 MiB) or less counts as failed, so a 500 KB download
            // returns false, the same as a null or missing file.
            if (file == null || !file.exists() || file.length() <= 1048576L) {
                Log.e("WatchUpdateManager", "Watch update download failed or file empty.")
                statusListener.invoke("Download failed. Check Wi-Fi.")
                return false
            }
            Log.i("WatchUpdateManager", "Watch update downloaded successfully (${file.length()} bytes). Launching PackageInstaller...")
            statusListener.invoke("Launching installer...")
            withContext(Dispatchers.Main) {
                InstallerTask(context, file, updateInfo, null).invoke(this, null)
            }
            return true
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels; any other exception becomes
            // a status message and a false result.
            if (e is CancellationException) throw e
            Log.e("WatchUpdateManager", "Exception during watch OTA download: ${e.message}", e)
            statusListener.invoke("Update error: ${e.message}")
            return false
        }
    }
}
