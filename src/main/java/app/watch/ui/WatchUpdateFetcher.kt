/*
 * Asks two update endpoints in turn for a JSON update record and compares its versionCode with the
 * installed app's code. The first reply with a positive versionCode and a non-blank downloadUrl
 * ends the search. HTTP errors, blank or "null" bodies, unparsable JSON and incomplete records
 * each fall through to the next URL.
 */
package app.watch.ui

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checks the update endpoints for the latest standalone Wear OS watch APK, using the
 * `versionCode` / `versionName` of the returned JSON object.
 *
 * Returns Pair(isUpdateAvailable, updateInfo). When no valid update record could be fetched
 * (or on any error), info is null.
 */
class WatchUpdateFetcher(private val context: Context) {
    suspend fun fetch(): Pair<Boolean, WatchUpdateInfo?> {
        // If the package lookup fails, the comparison uses this default code instead.
        var localCode = 40L
        try { localCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode } catch (e: Exception) { Log.e("WatchUpdateManager", "Error resolving watch version code: ${e.message}") }

        val paths = listOf(
            "${updateHostUrl(context)}/watch_app_update.json",
            "${updateHostUrl(context)}/watch_update.json"
        )

        // Order matters: watch_app_update.json is tried before watch_update.json.
        for (urlStr in paths) {
            try {
                Log.d("WatchUpdateManager", "Checking for watch update at $urlStr")
                val conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10000; readTimeout = 10000; requestMethod = "GET"; setRequestProperty("Accept", "application/json")
                    val pkgVersionName = try { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.1.9" } catch (e: Exception) { "1.1.9" }
                    setRequestProperty("User-Agent", "MapFestWearOS/$pkgVersionName")
                }
                // Reading responseCode sends the request; a non-2xx status skips to the next URL.
                if (conn.responseCode !in 200..299) { conn.disconnect(); continue }

                val response = BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }
                conn.disconnect()
                if (response.isNullOrBlank() || response == "null") continue

                // Text that is not a JSON object makes JSONObject throw; the catch below logs it
                // and moves on to the next URL.
                val json = JSONObject(response)
                val versionCode = json.optLong("versionCode", 0L)
                val versionName = json.optString("versionName", "")
                val downloadUrl = json.optString("downloadUrl", "")
                val releaseNotes = json.optString("releaseNotes", "")
                val publishedAt = json.optLong("publishedAt", 0L)

                if (versionCode > 0 && !downloadUrl.isNullOrBlank()) {
                    // The comparison is strictly greater: remote 45 against local 40 is available,
                    // but remote 40 is not, though the info is still returned.
                    val isAvailable = versionCode > localCode
                    Log.i("WatchUpdateManager", "Watch update check: remote v$versionName (code $versionCode), local code $localCode. Available: $isAvailable")
                    return Pair(isAvailable, WatchUpdateInfo(versionCode, versionName, downloadUrl, releaseNotes, publishedAt))
                }
            } catch (e: Exception) { Log.w("WatchUpdateManager", "Watch update check error on $urlStr: ${e.message}") }
        }
        // Reached only when every URL failed or gave no usable record.
        return Pair(false, null)
    }
}
