/*
 * Opens the named KMZ asset, parses it with KmlUtils.parseKmzStream and, if opening or parsing
 * throws, logs the error and continues with null. Either result is then handed to PoiJsonLoader on
 * the main dispatcher.
 */
package app.watch.ui

import android.util.Log
import app.kml.KmlUtils
import com.example.mapfest2.watch.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads a KMZ asset, then hands the result to PoiJsonLoader on the main thread.
class KmzLoadCoroutine(
    private val activity: MainActivity,
    private val assetName: String
) {
    suspend fun load() {
        val kmlData = try {
            activity.assets.open(assetName).use { stream ->
                KmlUtils.parseKmzStream(stream, assetName)
            }
        } catch (e: Exception) {
            Log.e("WatchKmlLoader", "Error opening KMZ asset: $assetName", e)
            null
        }

        // PoiJsonLoader returns at once for null data, so a failed load leaves the current
        // festival and POIs as they were.
        withContext(Dispatchers.Main) {
            PoiJsonLoader(kmlData, assetName, activity).load()
        }
    }
}
