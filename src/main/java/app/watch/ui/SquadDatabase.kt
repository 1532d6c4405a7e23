package app.watch.ui

import android.content.Context

/**
 * The squad cloud database's address (scheme and host): the `squad_database_url` setting in WatchPrefs, or the
 * placeholder host while none is set. Every squad call builds its URL on it.
 */
fun squadDatabaseUrl(context: Context): String = context.getSharedPreferences("WatchPrefs", Context.MODE_PRIVATE)
    .getString("squad_database_url", null) ?: "https://your-project-id-default-rtdb.firebaseio.com"
