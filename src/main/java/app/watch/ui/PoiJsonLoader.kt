/*
 * Builds the markers and categories for one festival and publishes them to the activity's state.
 * It starts from copies of the parsed KMZ lists and merges in points from a bundled JSON asset,
 * which is picked by substrings of the asset name. For the niteharts asset it then replaces or
 * adds several stage and service markers. The result is stored as a new KmlData and as MapMarker
 * items, and navigation state is reset afterwards. KmzLoadCoroutine calls it on the main
 * dispatcher, and it returns before touching any state when kmlData is null.
 */
package app.watch.ui

import android.util.Log
import app.kml.KmlData
import app.kml.LineupSchedule
import app.kml.MapPoint
import com.example.mapfest2.watch.presentation.MainActivity
import org.json.JSONArray

/**
 * Loads bundled JSON POI assets, merges them with KMZ markers, patches stage coordinates,
 * and updates UI state.
 */
internal class PoiJsonLoader(
    private val kmlData: KmlData?,
    private val assetName: String,
    private val activity: MainActivity
) {
    suspend fun load() {
        val kml = kmlData ?: return
        // These copies are filled below, so kml's own lists are never changed.
        val listMarkers = kml.markers.toMutableList()
        val listCategories = kml.categories.toMutableList()

        // The first matching branch wins. For example, a name containing both "lost" and "ultra"
        // gets the lost lands file. Any name with "hard" in it matches that branch. A name that
        // matches nothing gives null, and the JSON merge is skipped.
        val poiJsonFile: String? = when {
            assetName.contains("wakaan", ignoreCase = true)         -> "assistant_points_wakaan.json"
            assetName.contains("niteharts", ignoreCase = true)      -> "assistant_points_niteharts.json"
            assetName.contains("edclv", ignoreCase = true) ||
            assetName.contains("las_vegas", ignoreCase = true)      -> "assistant_points_edc_las_vegas.json"
            assetName.contains("edco", ignoreCase = true) ||
            assetName.contains("orlando", ignoreCase = true)        -> "assistant_points_edc_orlando.json"
            assetName.contains("hard", ignoreCase = true)           -> "assistant_points_hard_summer.json"
            assetName.contains("nocturnal", ignoreCase = true)      -> "assistant_points_nocturnal_wonderland.json"
            assetName.contains("lost", ignoreCase = true)           -> "assistant_points_lost_lands.json"
            assetName.contains("coachella", ignoreCase = true)      -> "assistant_points_coachella.json"
            assetName.contains("ultra", ignoreCase = true)          -> "assistant_points_ultra.json"
            else                                                     -> null
        }

        if (poiJsonFile != null) {
            // One try covers the whole loop. If a key is missing or a value has the wrong type
            // partway through, entries already added stay and the rest are dropped.
            try {
                val text = activity.assets.open(poiJsonFile).bufferedReader().use { reader -> reader.readText() }
                val arr = JSONArray(text)
                for (i in 0 until arr.length()) {
                    val entry = arr.getJSONObject(i)
                    val pName = entry.getString("name")
                    val pLat  = entry.getDouble("lat")
                    val pLon  = entry.getDouble("lon")
                    val pCat  = entry.getString("cat")
                    // Duplicates are found by exact, case-sensitive name against KMZ markers and
                    // earlier JSON entries, and the first one is kept. pName is passed as both of
                    // the first two MapPoint arguments.
                    if (listMarkers.none { it.name == pName }) {
                        listMarkers.add(MapPoint(pName, pName, pCat, pLat, pLon))
                        // New categories are added once each, in the order they are first seen.
                        if (!listCategories.contains(pCat)) listCategories.add(pCat)
                    }
                }
            } catch (e: Exception) {
                Log.e("WatchMainActivity", "Error loading $poiJsonFile markers: ${e.message}")
            }
        }

        if (assetName.contains("niteharts", ignoreCase = true)) {
            // Each stage takes its coordinates from LineupSchedule.stages when the key is there,
            // and the fixed pair otherwise.
            val mainCoords = LineupSchedule.stages["Main Stage"] ?: Pair(32.782193, -117.121105)
            // The first marker whose name contains "main stage" is replaced in place, which keeps its
            // position in the list.
            val mainIdx = listMarkers.indexOfFirst { it.name.contains("main stage", ignoreCase = true) }
            val mainPt = MapPoint("Main Stage", "Main Stage", "Stages", mainCoords.first, mainCoords.second)
            // If no marker matches, the new one is put first.
            if (mainIdx != -1) listMarkers[mainIdx] = mainPt else listMarkers.add(0, mainPt)

            val valCoords = LineupSchedule.stages["Val Sound Truck"] ?: Pair(32.785725, -117.124342)
            val valIdx = listMarkers.indexOfFirst { it.name.contains("val sound", ignoreCase = true) }
            val valPt = MapPoint("Val Sound Truck", "Val Sound Truck", "Stages", valCoords.first, valCoords.second)
            // add(1, ...) is always in range here, because the Main Stage step above left at least
            // one marker in the list.
            if (valIdx != -1) listMarkers[valIdx] = valPt else listMarkers.add(1, valPt)

            // The afters marker is added only when no name contains "pechanga" or "after", and
            // only when the stages map has its entry, since there is no fallback pair.
            val hasAftersPoi = listMarkers.any {
                it.name.contains("pechanga", ignoreCase = true) || it.name.contains("after", ignoreCase = true)
            }
            if (!hasAftersPoi) {
                LineupSchedule.stages["NiteHarts Afters @ Pechanga Arena"]?.let {
                    listMarkers.add(MapPoint("NiteHarts Afters @ Pechanga Arena", "Pechanga Arena (Afters)", "Stages", it.first, it.second))
                }
            }

            // Will Call is matched on its name only, and "Services" is added to the categories
            // with it when missing.
            val hasWillCall = listMarkers.any { it.name.contains("will call", ignoreCase = true) }
            if (!hasWillCall) {
                val wcCoords = LineupSchedule.stages["Will Call"] ?: Pair(32.783192, -117.122052)
                listMarkers.add(MapPoint("Will Call", "Will Call", "Services", wcCoords.first, wcCoords.second))
                if (!listCategories.contains("Services")) listCategories.add("Services")
            }

            // Markers above were given "Stages" without adding that category, so it is put first
            // here when it is missing.
            if (!listCategories.contains("Stages")) listCategories.add(0, "Stages")
        }

        // A new KmlData is published rather than mutating kml, built from the copies taken above.
        activity.currentFestival.value = KmlData(kml.name, kml.folders, listMarkers, listCategories)

        // Publish every merged marker as a map POI.
        activity.tocItems.value = listMarkers.map { poi ->
            MapMarker(poi.latitude, poi.longitude, 0, poi.name, "poi_${poi.name}", poi.category)
        }

        // These run only after currentFestival and tocItems hold the new lists, and
        // updateStageInfo is called last.
        activity.setNavTarget(null)
        activity.setNavigating(false)
        activity.updateStageInfo()
    }
}
