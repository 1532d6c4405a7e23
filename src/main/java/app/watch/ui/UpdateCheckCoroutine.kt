/*
 * Runs one update check on the IO dispatcher and writes the outcome into state the caller owns.
 * updateInfo is set only when first is true and second is non-null. Otherwise, and also when the
 * fetch throws, status becomes upToDate and updateInfo keeps its old value.
 */
package app.watch.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateCheckCoroutine(
    context: Context,
    updateInfo: MutableState<WatchUpdateInfo?>,
    status: MutableState<String>
) {
    try {
        val result = withContext(Dispatchers.IO) { WatchUpdateFetcher(context).fetch() }
        if (result.first && result.second != null) {
            updateInfo.value = result.second
            status.value = "available"
        } else {
            status.value = "upToDate"
        }
    } catch (e: Exception) {
        status.value = "upToDate"
    }
}
