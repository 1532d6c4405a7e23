/*
 * Downloads an APK into the app cache, preferring Wi-Fi: it uses a Wi-Fi network that is already
 * connected if there is one, and otherwise requests one and waits up to 4 seconds. The body
 * streams into a temp file while progress is posted to the main dispatcher through
 * DownloadProgressJob. The file is then moved into place and kept only if it is larger than 1 MiB.
 * Non-2xx responses, exceptions and small files all yield null, and a granted Wi-Fi request is
 * released in the finally block.
 */
package app.watch.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Downloads the APK into the cache directory, over Wi-Fi when such a network is available,
 * streaming through 64KB buffers. Returns null on any failure.
 */
suspend fun downloadWatchApk(url: String, context: Context, onProgress: ((Int, Long, Long) -> Unit)? = null): File? {
    // The Wi-Fi request that came up while waiting stays registered until the download ends.
    var heldWifiCallback: ConnectivityManager.NetworkCallback? = null
    try {
        Log.i("WatchDownloadHelper", "Starting high-speed Wi-Fi watch download from: $url")
        val targetFile = File(context.cacheDir, "watch_update.apk")
        val tempFile = File(context.cacheDir, "watch_update.apk.tmp")

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        var wifiNetwork: Network? = null
        if (cm != null) {
            // Takes the first known network whose capabilities report Wi-Fi transport; networks
            // whose capabilities come back null are skipped.
            wifiNetwork = cm.allNetworks.find { net ->
                cm.getNetworkCapabilities(net)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }
            if (wifiNetwork == null) {
                // When no Wi-Fi is up, asks the system for one; on a 4000 ms timeout
                // withTimeoutOrNull cancels the wait, the cancellation handler unregisters the
                // request, and wifiNetwork stays null.
                wifiNetwork = withTimeoutOrNull(4000L) {
                    suspendCancellableCoroutine<Network?> { cont ->
                        val request = NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .build()
                        val callback = object : ConnectivityManager.NetworkCallback() {
                            override fun onAvailable(network: Network) {
                                super.onAvailable(network)
                                // The callback can fire after the wait has ended or more than
                                // once, and resuming a continuation twice throws, so only the
                                // first event while it is still active resumes it.
                                if (cont.isActive) {
                                    // Keeping the granted callback registered keeps the Wi-Fi
                                    // request alive for the whole download; the finally block
                                    // unregisters it.
                                    heldWifiCallback = this
                                    cont.resume(network)
                                }
                            }
                            override fun onUnavailable() {
                                super.onUnavailable()
                                if (cont.isActive) cont.resume(null)
                            }
                        }
                        cont.invokeOnCancellation { cm.unregisterNetworkCallback(callback) }
                        cm.requestNetwork(request, callback)
                    }
                }
            }
        }

        if (wifiNetwork != null) {
            Log.i("WatchDownloadHelper", "Bound watch APK download directly to Wi-Fi hardware transport")
        }

        val urlObj = URL(url)
        // Network.openConnection binds the socket to the Wi-Fi network; without one, the default
        // route is used.
        val connection = (wifiNetwork?.openConnection(urlObj) ?: urlObj.openConnection()) as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 60000
        connection.instanceFollowRedirects = true
        connection.setRequestProperty("User-Agent", "MapFestWearOS/1.2")
        
        connection.connect()
        
        val responseCode = connection.responseCode
        if (responseCode !in 200..299) {
            Log.w("WatchDownloadHelper", "HTTP $responseCode from download URL")
            connection.disconnect()
            return null
        }

        val contentLength = connection.contentLengthLong
        val bytesWritten = Ref.LongRef()
        val buffer = ByteArray(64 * 1024)
        var lastProgressUpdate = -1
        var lastProgressTime = 0L

        connection.inputStream.buffered(64 * 1024).use { input ->
            tempFile.outputStream().buffered(64 * 1024).use { output ->
                var bytes = input.read(buffer)
                while (bytes != -1) {
                    output.write(buffer, 0, bytes)
                    bytesWritten.element += bytes

                    // Integer percent, truncated: 1,310,720 of 5,000,000 bytes gives 131,072,000 /
                    // 5,000,000 = 26. An unknown or zero length reports 0 throughout.
                    val percent = if (contentLength > 0) {
                        (bytesWritten.element * 100 / contentLength).toInt()
                    } else {
                        0
                    }
                    val now = SystemClock.elapsedRealtime()
                    // Report when the percentage changes, or at least every 250 ms
                    if (percent != lastProgressUpdate || now - lastProgressTime >= 250L) {
                        lastProgressUpdate = percent
                        lastProgressTime = now
                        // Suspends the read loop until DownloadProgressJob has run onProgress on
                        // the main thread with the running byte count, so a callback never
                        // overlaps the next write.
                        withContext(
                            Dispatchers.Main,
                            DownloadProgressJob(onProgress, percent, bytesWritten, contentLength),
                        )
                    }
                    bytes = input.read(buffer)
                }
                output.flush()
            }
        }

        // The old file is removed first; if the rename still fails, the temp file is copied over
        // and then deleted.
        if (targetFile.exists()) targetFile.delete()
        if (!tempFile.renameTo(targetFile)) {
            tempFile.copyTo(targetFile)
            tempFile.delete()
        }
        
        // A file of 1,048,576 bytes or less counts as a failed download, and it is left in place.
        if (targetFile.exists() && targetFile.length() > 1024 * 1024) {
            Log.i("WatchDownloadHelper", "Successfully downloaded watch APK (${targetFile.length()} bytes)")
            return targetFile
        } else {
            Log.w("WatchDownloadHelper", "Downloaded file too small: ${targetFile.length()} bytes")
            return null
        }
    } catch (e: Exception) {
        Log.w("WatchDownloadHelper", "Watch direct download failed (${e.message}), will fallback to Bluetooth stream")
        return null
    } finally {
        heldWifiCallback?.let { (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
    }
}
