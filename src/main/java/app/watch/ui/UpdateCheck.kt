/*
 * Runs one update fetch off the main thread and copies a found update into Compose state.
 */
package app.watch.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateCheck(
    private val context: Context,
    private val updateState: MutableState<WatchUpdateInfo?>,
    private val statusState: MutableState<String>,
) {
    suspend fun run() {
        try {
            val (available, info) = withContext(Dispatchers.IO) {
                WatchUpdateFetcher(context).fetch()
            }
            // Both states change only when an update is available and info is present. Otherwise,
            // and on any exception, which is only logged as a warning, they keep their old values.
            if (available && info != null) {
                updateState.value = info
                statusState.value = "available"
            }
        } catch (e: Exception) {
            Log.w("WatchSettings", "Silent update check: ${e.message}")
        }
    }
}
