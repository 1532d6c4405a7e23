package app.watch.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSettingsEffect(
    context: Context,
    updateInfo: WatchUpdateInfo,
    currentVersion: MutableState<Int>,
    updateAvailable: MutableState<String>
) {
    withContext(Dispatchers.IO) {
        val callback = MeshCallback(currentVersion, 0)
        val adapter = CallbackAdapter(updateAvailable, 7)
        WatchUpdateDownloader(adapter, context, updateInfo, callback).run()
    }
}
