/*
 * Sends an HTTP DELETE for one member's JSON node under a group in the squad database.
 */
package app.watch.ui

/** Delete a member from Firebase under the group. */
suspend fun deleteMember(groupId: String, member: WatchFriend, context: android.content.Context) {
    try {
        val url = java.net.URL(
            "${squadDatabaseUrl(context)}/groups/${groupId}/members/${member.id}.json"
        )
        val conn = url.openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "DELETE"
        conn.connectTimeout = 5000
        conn.readTimeout = 5000
        // Reading responseCode is what sends the request and waits for the reply, up to the
        // timeouts above.
        conn.responseCode
        conn.disconnect()
    } catch (e: Exception) { }
}
