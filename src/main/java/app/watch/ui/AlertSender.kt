/*
 * Sends a squad alert with an HTTP PUT to the group's lastAlert.json path. The JSON body holds the
 * sender's user name, the alert text and the current epoch-millisecond time. The coroutine scope
 * argument is not used, and the network calls block the calling thread. Any exception is caught
 * and ignored, so the caller never learns whether the send worked.
 */
package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class AlertSender(
    private val groupId: String,
    private val activity: MainActivity,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val timestamp = System.currentTimeMillis()
            val json = JSONObject().apply {
                put("sender", activity.getUserName())
                put("text", text)
                put("timestamp", timestamp)
            }
            val conn = URL("${squadDatabaseUrl(activity)}/groups/$groupId/lastAlert.json")
                .openConnection() as HttpURLConnection
            conn.requestMethod = "PUT"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            // Connect and read each give up after 5 s; a timeout throws, and the alert is dropped
            // by the catch below.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
            // Reading the response code completes the request
            conn.responseCode
            conn.disconnect()
        } catch (_: Exception) {
        }
    }

}
