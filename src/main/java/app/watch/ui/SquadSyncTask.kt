/*
 * Performs one round trip with a squad database REST endpoint. It first uploads this watch's
 * position as its own member record, then downloads the whole group. Other members and the rally
 * point are turned into UI data and handed to BearingUpdate on the main dispatcher. Both requests
 * build their URL from squadDatabaseUrl(activity) and use 4.5 s connect and read timeouts. Any
 * exception ends the sync silently.
 */
package app.watch.ui

import android.location.Location
import com.example.mapfest2.watch.presentation.MainActivity
import app.kml.MapPoint
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Firebase REST Sync Task
 */
class SquadSyncTask(
    private val loc: Location?,
    private val memberId: String,
    private val groupId: String,
    private val memberName: String?,
    private val memberStatus: String,
    private val activity: MainActivity
) {
    /**
     * The upload is skipped when there is no location or member id, but the group fetch still
     * runs, so a watch without a fix still receives squad positions.
     */
    suspend fun execute() {
        try {
            // 1. PUT local location to Cloud REST
            if (loc != null && memberId.isNotBlank()) {
                // The status gets a watch emoji prefix. With org.json, putting a null memberName
                // removes the name key instead of storing null.
                val mJson = JSONObject().apply {
                    put("name", memberName)
                    put("lat", loc.latitude)
                    put("lon", loc.longitude)
                    put("color", "#00E5FF")
                    put("status", "⌚ $memberStatus")
                    put("lastUpdated", System.currentTimeMillis())
                }
                val postUrl = "${squadDatabaseUrl(activity)}/groups/$groupId/members/$memberId.json"
                val conn = java.net.URL(postUrl).openConnection() as HttpURLConnection
                conn.requestMethod = "PUT"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                conn.connectTimeout = 4500
                conn.readTimeout = 4500
                conn.outputStream.use { it.write(mJson.toString().toByteArray(Charsets.UTF_8)) }
                // Reading responseCode makes the PUT complete. The code itself is discarded.
                conn.responseCode
                conn.disconnect()
            }

            // 2. GET Group State from Cloud REST
            val getUrl = "${squadDatabaseUrl(activity)}/groups/$groupId.json"
            val conn = java.net.URL(getUrl).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 4500
            conn.readTimeout = 4500

            if (conn.responseCode == 200) {
                val response = java.io.BufferedReader(java.io.InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { it.readText() }
                // A group path with no data returns the literal text null, which is skipped along
                // with empty bodies.
                if (response.isNotBlank() && response != "null") {
                    val obj = JSONObject(response)
                    val list = mutableListOf<WatchSquadMember>()

                    // Parse Members
                    val members = obj.optJSONObject("members")
                    if (members != null) {
                        val palette = intArrayOf(0xFF00FF88.toInt(), 0xFFFF007F.toInt(), 0xFF00E5FF.toInt(), 0xFFFFD700.toInt(), 0xFFB388FF.toInt(), 0xFFFF6D00.toInt())
                        var idx = 0
                        // The device's own record is excluded, so the list holds only other
                        // members.
                        members.keys().forEach { mid: String ->
                            if (mid != memberId) {
                                val mObj = members.optJSONObject(mid)
                                if (mObj != null) {
                                    val lat = mObj.optDouble("lat", 0.0)
                                    val lon = mObj.optDouble("lon", 0.0)
                                    // A member at exactly 0,0, or with no coordinates at all,
                                    // counts as having no position and is dropped.
                                    if (lat != 0.0 || lon != 0.0) {
                                        val name = mObj.optString("name", "Squad Mate")
                                        val status = mObj.optString("status", "Live")
                                        val timestamp = mObj.optLong("lastUpdated", System.currentTimeMillis())
                                        val colorStr = mObj.optString("color", "")
                                        // Only strings starting with # are parsed as colors;
                                        // anything else, or an unparseable value, falls back to
                                        // the palette. idx counts only kept members, so the third
                                        // kept member with color "red" gets palette[2],
                                        // 0xFF00E5FF, and the seventh wraps to palette[0].
                                        val color = try {
                                            if (colorStr.startsWith("#")) android.graphics.Color.parseColor(colorStr)
                                            else palette[idx % palette.size]
                                        } catch (e: Exception) { palette[idx % palette.size] }
                                        idx++
                                        list.add(WatchSquadMember(mid, name, lat, lon, color = color, status = status, lastUpdated = timestamp))
                                    }
                                }
                            }
                        }
                    }

                    // Parse Rally Point
                    var cloudRally: MapPoint? = null
                    val rObj = obj.optJSONObject("rallyPoint")
                    // A rally point is accepted only when its latitude is nonzero. Its name fills
                    // both of the first two MapPoint arguments.
                    if (rObj != null && rObj.optDouble("lat", 0.0) != 0.0) {
                        val rn = rObj.optString("name", "Squad Rally Point")
                        cloudRally = MapPoint(rn, rn, "Rally", rObj.optDouble("lat"), rObj.optDouble("lon"))
                    }

                    // Update the UI on the main thread
                    withContext(Dispatchers.Main) {
                        // The member list is copied into a new ArrayList for the handoff. The
                        // fifth constructor argument and the second invoke argument are passed as
                        // null.
                        BearingUpdate(activity, ArrayList(list), cloudRally, loc, null).invoke(this, null)
                    }
                }
            }
            // Runs after both the 200 and the non-200 paths.
            conn.disconnect()
        } catch (err: Exception) { /* failure is ignored */ }
    }
}
