/*
 * Stores a group's rally point in a remote JSON database over HTTP. upload packs the location, the
 * activity's user name and the current time into a JSON object, PUTs it under the group's path and
 * waits for the response code. Any failure, including a 5-second connect or read timeout, is
 * caught and dropped, so callers get no signal of success.
 */
package app.watch.ui

import android.location.Location
import com.example.mapfest2.watch.presentation.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class RallyPointUploader(
    private val groupId: String,
    private val location: Location,
    private val activity: MainActivity
) {
    fun upload() {
        try {
            val rallyPoint = JSONObject().apply {
                put("name", "Squad Rally Point")
                put("lat", location.latitude)
                put("lon", location.longitude)
                put("setBy", activity.getUserName())
                put("timestamp", System.currentTimeMillis())
            }

            // PUT replaces whatever rally point the group already had, so each group keeps only
            // the latest one.
            val url = URL("${squadDatabaseUrl(activity)}/groups/$groupId/rallyPoint.json")
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "PUT"
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                connectTimeout = 5000
                readTimeout = 5000
            }

            connection.outputStream.use { os ->
                os.write(rallyPoint.toString().toByteArray())
            }
            
            // Reading the response code completes the request
            connection.responseCode
            connection.disconnect()
            
        } catch (e: Exception) {
            // Upload failures are ignored
        }
    }
}
