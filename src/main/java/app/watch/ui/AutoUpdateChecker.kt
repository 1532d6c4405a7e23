/*
 * Runs the update fetch on the IO dispatcher and, when it reports an available update, the
 * download as well. Any exception from either step is logged as a warning instead of propagating
 * to the caller.
 */
package app.watch.ui

import android.util.Log
import com.example.mapfest2.watch.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoUpdateChecker(private val activity: MainActivity) {
    suspend fun run() {
        try {
            val apkInfo = withContext(Dispatchers.IO) { WatchUpdateFetcher(activity).fetch() }
            // The download starts only when the pair's first flag is true and its second value is
            // non-null.
            if (apkInfo.first && apkInfo.second != null) {
                val info = apkInfo.second!!
                Log.i("MainActivity", "Automatic update detected: v${info.versionName}. Downloading in background...")
                val logger = DownloadProgressLogger()
                withContext(Dispatchers.IO) { WatchUpdateDownloader({ Log.d("MainActivity", it) }, activity, info, logger).run() }
            }
        } catch (e: Exception) {
            Log.w("MainActivity", "Auto-update check note: ${e.message}")
        }
    }
}
