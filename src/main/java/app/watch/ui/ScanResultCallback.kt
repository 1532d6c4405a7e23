/*
 * Passes BLE scan payloads to the owning manager, preferring manufacturer data under ID 0x4D46,
 * falling back to service data under SERVICE_UUID, and dropping results with neither.
 */
package app.watch.ui

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid

class ScanResultCallback(private val owner: BleMeshManager) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val gpsData = result.scanRecord?.getManufacturerSpecificData(0x4D46)
            ?: result.scanRecord?.getServiceData(ParcelUuid(BleMeshManager.SERVICE_UUID))
            ?: return
        owner.onBeaconReceived(gpsData)
    }
}
