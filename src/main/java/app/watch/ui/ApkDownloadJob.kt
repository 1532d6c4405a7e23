package app.watch.ui

import android.util.Log
import app.watch.health.WatchHelpers
import com.example.mapfest2.watch.presentation.CompassMessageService
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the watch APK directly and installs it; if that is not possible,
 * asks the phone that sent [event] to stream the APK over a channel.
 */
suspend fun apkDownloadJob(
    downloadUrl: String,
    service: CompassMessageService,
    fileName: String,
    event: MessageEvent,
    versionCode: Long,
) {
    // Try direct download first
    var direct: File? = null
    if (!downloadUrl.isBlank()) {
        direct = withContext(Dispatchers.IO) { downloadWatchApk(downloadUrl, service) }
    }

    if (direct != null && direct.exists()) {
        Log.i(
            "CompassMessageService",
            "Direct download succeeded (${direct.length()} bytes)! Launching installer..."
        )
        WatchHelpers.installWatchApk(service, direct, fileName)
    } else {
        Log.i(
            "CompassMessageService",
            "Direct watch download unavailable. Requesting Bluetooth Channel stream from phone..."
        )
        val req = DataMap()
        req.putLong("versionCode", versionCode)
        val reqBytes = req.toByteArray()
        Wearable.getMessageClient(service).sendMessage(event.sourceNodeId, "/request_apk_channel", reqBytes)
    }
}
