/*
 * Resumes a waiting coroutine with the first available network, then unregisters itself so one
 * request yields one result.
 */
package app.watch.ui

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NetworkAvailableCallback(
    private val continuation: CancellableContinuation<Network?>,
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Skips a continuation that is cancelled or already resumed, since resuming it again would
        // throw.
        if (continuation.isActive) {
            continuation.resume(network)
        }
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (_: Exception) {
        }
    }
}
