/*
 * Routes MainActivity events to the matching state change, chosen by the integer action fixed at
 * construction. Each branch casts arg to the type it expects, so an arg of another type throws
 * ClassCastException. Most branches write activity state holders, save the choice to prefs, then
 * run a refresh such as updateStageInfo or refreshNearbyList. Messages to the phone are sent from
 * the success callback of a connected-nodes request. Squad writes run on an IO coroutine in the
 * activity's lifecycleScope and are cancelled with that scope.
 */
package app.watch.ui

import android.location.Location
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.wear.ambient.AmbientLifecycleObserver

import com.example.mapfest2.watch.presentation.MainActivity
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

import app.kml.LineupSchedule
import app.kml.MapPoint
import app.parcel.ListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback shared by several MainActivity event sources; action selects which one this instance handles.
class ActivityActionHandler(val activity: MainActivity, val action: Int) : (Any?) -> Unit {
    /**
     * Runs synchronously on the caller's thread. Node callbacks and IO launches finish after it
     * returns.
     */
    override fun invoke(arg: Any?) {
        // Any action outside 0..18 and 20 reaches the last branch, which removes a squad member. Timeline
        // entries are matched by id, or by name when the id is blank.
        when (action) {
            // Rebuilds the nearby list without reading arg.
            0 -> activity.refreshNearbyList()
            // A null location ends the call at once. The fused fix is stored before
            // getBestLocation is asked. Distance and stage info update only when that call returns
            // non-null.
            1 -> { var loc = arg as Location? ?: return; activity.lastFusedLocation.value = loc; activity.getBestLocation()?.let { activity.updateDistance(it); activity.updateStageInfo() } }
            // Sends an empty /request_location message to each node in the list, so an empty list
            // sends nothing; send results are not observed.
            2 -> { var nodes = arg as List<Node>; nodes.forEach { node -> Wearable.getMessageClient(activity).sendMessage(node.id, "/request_location", ByteArray(0)) } }
            // Dispatches each data item by URI path, skipping items with no path or an unknown
            // one. Artist and timeline updates apply only when festival is blank or equals the
            // current title ignoring case. An artist also needs a non-blank name and a stage that
            // is blank or accepted by LineupSchedule.matchesFilter. Example: blank festival, blank
            // stage and artist "X" sets currentArtist to "X". The buffer is released after the
            // loop because its items are read until then.
            3 -> { var buffer = arg as DataItemBuffer; val iter = buffer.iterator(); while (iter.hasNext()) { var item = iter.next() as DataItem; val path = item.uri.path ?: continue; when (path) { "/compass_data" -> activity.applyCompassData(DataMapItem.fromDataItem(item).dataMap); "/toc_sync" -> activity.applyTocSync(DataMapItem.fromDataItem(item).dataMap); "/artist_update" -> { val map = DataMapItem.fromDataItem(item).dataMap; var artist = map.getString("artist"); var fest = map.getString("festival"); var stage = map.getString("stage_name"); val festOk = fest.isNullOrBlank() || fest.equals(activity.getFestivalTitle(), ignoreCase = true); val stageOk = stage.isNullOrBlank() || LineupSchedule.matchesFilter(stage, activity.getFestivalTitle()); if (!artist.isNullOrBlank() && festOk && stageOk) activity.currentArtist.value = artist }; "/timeline_sync" -> { val map = DataMapItem.fromDataItem(item).dataMap; val fest = map.getString("festival"); if (fest.isNullOrBlank() || fest.equals(activity.getFestivalTitle(), ignoreCase = true)) activity.applyTimelineSync(map) }; "/festival_sync" -> activity.applyFestivalSync(DataMapItem.fromDataItem(item).dataMap) } }; buffer.release() }
            // Any text containing SOS in any case, e.g. "need sos", also broadcasts the best
            // location as SOS, skipped when bleMeshManager is null. The toast shows before
            // delivery. The message then goes to connected nodes and, when a squad group id is
            // set, to AlertSender on IO.
            4 -> { var msg = arg as String; activity.vibrateShort(); if (msg.contains("SOS", true)) { activity.bleMeshManager?.broadcastLocation(activity.getBestLocation(), isSos = true) }; Toast.makeText(activity, "Sent: $msg", Toast.LENGTH_SHORT).show(); Wearable.getNodeClient(activity).connectedNodes.addOnSuccessListener(ListenerAdapter(NodeMessageSender(activity, msg, 0), 14)); val squadName = activity.getSquadGroupId(); if (squadName.isNotBlank()) { activity.lifecycleScope.launch(Dispatchers.IO, block = AlertSender(squadName, activity, msg)) } }
            // prefs and healthManager must be non-null here, or !! throws after the state has
            // already changed.
            5 -> { var enabled = arg as Boolean; activity.hydrationWarnings.value = enabled; activity.prefs!!.edit().putBoolean("hydration_warnings_enabled", enabled).apply(); activity.healthManager!!.setHydrationWarningsEnabled(enabled) }
            // A non-empty stageId wins: the local target is cleared and only the id goes to the
            // phone. Otherwise coordinates are used only when both lat and lon are nonzero. They
            // are sent as name|lat|lon in UTF-8, e.g. Main|51.5|-0.1. With neither, navigation is
            // on with no target.
            6 -> { var alert = arg as WatchArtistAlert; activity.setPendingAlert(null); activity.setNavigating(true); activity.setDestinationName(alert.stage.orEmpty()); activity.vibrateShort(); if (alert.stageId.isNotEmpty()) { activity.setNavTarget(null); Wearable.getNodeClient(activity).connectedNodes.addOnSuccessListener(ListenerAdapter(NodeMessageSender(activity, alert.stageId, 1), 15)) } else if (alert.lat != 0.0 && alert.lon != 0.0) { activity.setNavTarget(MapPoint(alert.stage.orEmpty(), alert.stage.orEmpty(), "Stages", alert.lat, alert.lon)); activity.getBestLocation()?.let { activity.updateDistance(it) }; val payload = "${alert.stage.orEmpty()}|${alert.lat}|${alert.lon}".toByteArray(Charsets.UTF_8); Wearable.getNodeClient(activity).connectedNodes.addOnSuccessListener(ListenerAdapter(NavCoordsSender(0, activity, payload), 18)) } }
            // startLocationUpdates runs after the flag is stored and saved. Enabling unregisters
            // healthManager as a sensor listener; disabling restarts activity tracking.
            7 -> { var enabled = arg as Boolean; activity.batterySaver.value = enabled; activity.prefs!!.edit().putBoolean("battery_saver_mode", enabled).apply(); activity.startLocationUpdates(); if (enabled) activity.healthManager!!.sensorManager?.unregisterListener(activity.healthManager!!) else activity.healthManager!!.startActivityTracking() }
            // Enabling adds the ambient observer and, when force-awake was on, switches it off in
            // state, prefs and screen. Disabling removes the observer and ignores any exception
            // from that.
            8 -> { var enabled = arg as Boolean; activity.festivalAmbientMode.value = enabled; activity.prefs!!.edit().putBoolean("festival_ambient_mode", enabled).apply(); if (enabled) { activity.lifecycle.addObserver(activity.ambientObserver.value as AmbientLifecycleObserver); if (activity.isForceAwake()) { activity.forceAwake.value = false; activity.prefs!!.edit().putBoolean("force_awake_enabled", false).apply(); activity.runOnUiThread(KeepScreenOnTask(activity, false)) } } else { try { activity.lifecycle.removeObserver(activity.ambientObserver.value as AmbientLifecycleObserver) } catch (_: Exception) {} } }
            // KeepScreenOnTask goes through runOnUiThread, which runs it at once when already on
            // the UI thread.
            9 -> { var enabled = arg as Boolean; activity.forceAwake.value = enabled; activity.prefs!!.edit().putBoolean("force_awake_enabled", enabled).apply(); activity.runOnUiThread(KeepScreenOnTask(activity, enabled)) }
            // Mesh start and a location broadcast happen only with permissions; without them
            // permissions are requested and the saved flag stays true. The nearby list refreshes
            // in every case.
            10 -> { var enabled = arg as Boolean; activity.bleMeshEnabled.value = enabled; activity.prefs!!.edit().putBoolean("watch_ble_mesh_enabled", enabled).apply(); if (enabled) { if (activity.bleMeshManager!!.hasPermissions()) { activity.bleMeshManager!!.start(); activity.getBestLocation()?.let { activity.bleMeshManager!!.broadcastLocation(it, false) } } else activity.requestPermissions() } else activity.bleMeshManager!!.stop(); activity.refreshNearbyList() }
            // The enum name is what gets saved, so renaming a CompassStyle constant changes the
            // stored value.
            11 -> { var style = arg as CompassStyle; activity.setCompassStyle(style); activity.prefs!!.edit().putString("compassStyle", style.name).apply() }
            12 -> activity.festivalLocation.value = arg as MapPoint
            // Sends two separate node requests: the name with a poi_ prefix, and name|lat|lon
            // coordinates, e.g. poi_Bar and Bar|51.5|-0.1.
            13 -> { var point = arg as MapPoint; activity.festivalLocation.value = null; activity.pendingRefresh.value = false; activity.setNavigating(true); activity.setDestinationName(point.name); activity.setNavTarget(point); activity.vibrateShort(); activity.getBestLocation()?.let { activity.updateDistance(it) }; val poiMessage = "poi_${point.name}"; Wearable.getNodeClient(activity).connectedNodes.addOnSuccessListener(ListenerAdapter(NodeMessageSender(activity, poiMessage, 1), 15)); val payload = "${point.name}|${point.latitude}|${point.longitude}".toByteArray(Charsets.UTF_8); Wearable.getNodeClient(activity).connectedNodes.addOnSuccessListener(ListenerAdapter(NavCoordsSender(1, activity, payload), 19)) }
            // Same clearing as the navigate branch, but only sets the target: no navigating flag,
            // vibration or messages.
            14 -> { var point = arg as MapPoint; activity.festivalLocation.value = null; activity.pendingRefresh.value = false; activity.setNavTarget(point) }
            // Toggles the artist on a copy of the favorites. Only adding vibrates. The copy is
            // then assigned, saved, and stage info is rebuilt.
            15 -> { var artist = arg as String; val favs = activity.favoriteArtists.value.toMutableSet(); if (favs.contains(artist)) favs.remove(artist) else { favs.add(artist); activity.vibrateShort() }; activity.favoriteArtists.value = favs; activity.prefs!!.edit().putStringSet("favorite_artists", favs).apply(); activity.updateStageInfo() }
            16 -> { val flag = arg as Boolean; activity.remindersEnabled.value = flag; activity.prefs!!.edit().putBoolean("set_reminders_enabled", flag).apply(); if (flag) activity.updateStageInfo() }
            // notifiedKeys is cleared before updateStageInfo, so that run starts with no recorded
            // keys.
            17 -> { val minutes = arg as Int; activity.reminderLeadMinutes.value = minutes; activity.prefs!!.edit().putInt("reminder_lead_minutes", minutes).apply(); activity.notifiedKeys.clear(); activity.updateStageInfo() }
            18 -> activity.joinSquad(arg as String)
            // The meetup (rally) point set at a chosen map point; the squad gets it as a dropped one.
            20 -> { val point = arg as MapPoint; activity.rallyPoint.value = point; activity.isRallypoint.value = true; activity.festivalLocation.value = null; activity.refreshNearbyList(); activity.vibrateShort(); Toast.makeText(activity, "\ud83d\udccc Meetup: ${point.name}", Toast.LENGTH_SHORT).show(); val groupId = activity.getSquadGroupId(); if (groupId.isNotBlank()) { val loc = Location("meetup").apply { latitude = point.latitude; longitude = point.longitude }; activity.lifecycleScope.launch(Dispatchers.IO) { RallyPointUploader(groupId, loc, activity).upload() } } }
            else -> { val user = arg as WatchFriend; val squadName = activity.getSquadGroupId(); val targetName = if (user.id.isBlank()) user.name else user.id; activity.cloudFriends.value = activity.cloudFriends.value.filterNot { it.id.equals(targetName, ignoreCase = true) || it.name.equals(user.name, ignoreCase = true) }; activity.friendList = activity.friendList.filter { !it.name.equals(user.name, true) }; activity.refreshNearbyList(); activity.vibrateShort(); Toast.makeText(activity, "Removed ${user.name}", Toast.LENGTH_SHORT).show(); if (squadName.isNotBlank() && user.id.isNotBlank()) { activity.lifecycleScope.launch(Dispatchers.IO) { deleteMember(squadName, user, activity) } } }
        }
    }
}
