package app.watch.ui

import android.content.Context

/**
 * The update host's address (scheme and host): the `update_host_url` setting in WatchPrefs, or the placeholder host
 * while none is set. The update check reads the update record there.
 */
fun updateHostUrl(context: Context): String = context.getSharedPreferences("WatchPrefs", Context.MODE_PRIVATE)
    .getString("update_host_url", null) ?: "https://watch-updates.example"
