/*
 * Issues an HTTP DELETE on the group's member entry keyed by the activity's watchClientId, with 5
 * second connect and read timeouts.
 */
package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity

import java.net.HttpURLConnection
import java.net.URL

suspend fun removeMemberCoroutine(groupId: String, activity: MainActivity) {
    // Any exception is caught and dropped, so callers learn nothing of the outcome.
    try {
        val url = URL("${squadDatabaseUrl(activity)}/groups/$groupId/members/${activity.watchClientId}.json")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        // Reading the response code sends the request
        connection.responseCode
        connection.disconnect()
    } catch (e: Exception) {}
}
