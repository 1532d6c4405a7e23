package app.watch.ui

import java.net.HttpURLConnection
import java.net.URL

class RallyPointClearer(private val groupId: String) {
    fun clear() {
        try {
            val connection = URL("https://festival-db.example/groups/${groupId}/rallyPoint.json").openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "DELETE"
                connectTimeout = 5000
                readTimeout = 5000
                responseCode
                disconnect()
            }
        } catch (error: Exception) {
            // Silently fail rally point deletion
        }
    }
}
