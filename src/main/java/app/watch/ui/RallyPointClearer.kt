/*
 * Deletes a group's rally point by sending an HTTP DELETE to that group's path in the squad
 * database, with 5-second connect and read timeouts.
 */
package app.watch.ui

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL

class RallyPointClearer(private val groupId: String, private val context: Context) {
    fun clear() {
        try {
            val connection = URL("${squadDatabaseUrl(context)}/groups/${groupId}/rallyPoint.json").openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "DELETE"
                connectTimeout = 5000
                readTimeout = 5000
                // Reading responseCode is what sends the request and waits for the reply, before
                // disconnect closes the connection.
                responseCode
                disconnect()
            }
        } catch (error: Exception) {
            // Silently fail rally point deletion
        }
    }
}
