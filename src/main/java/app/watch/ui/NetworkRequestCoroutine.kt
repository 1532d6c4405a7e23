/*
 * Suspends until the system grants a Wi-Fi network with internet capability, then returns it.
 * NetworkAvailableCallback does the resuming, and this function unregisters that callback if the
 * caller cancels. With no timeout, the call waits until a network appears or the caller stops
 * waiting.
 */
package app.watch.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun ConnectivityManager.awaitNetwork(): Network? {
    return suspendCancellableCoroutine { continuation ->
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val callback = NetworkAvailableCallback(continuation, this)

        try {
            requestNetwork(request, callback)
            // Drop the pending request if the caller stops waiting
            continuation.invokeOnCancellation {
                try {
                    unregisterNetworkCallback(callback)
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
            // A failed requestNetwork call returns null instead of throwing, so callers must
            // handle null.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
