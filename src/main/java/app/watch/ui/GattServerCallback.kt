/*
 * Answers GATT server requests for a BLE mesh beacon. Reads of the mesh characteristic return a
 * freshly built beacon, and writes of at least 16 bytes go to the manager as received beacons. The
 * manager's connectedGattClients set grows and shrinks through connection changes, beacon writes
 * and descriptor writes. Requests for any other characteristic or descriptor get GATT_FAILURE.
 * Every response goes through server.gattServer, so nothing is sent while it is null.
 */
package app.watch.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothProfile

/**
 * server is the shared manager: this callback reads its lastBeacon, groupId, sequence and
 * gattServer, and changes its client set.
 */
class GattServerCallback(private val server: BleMeshManager) : BluetoothGattServerCallback() {
    @SuppressLint("MissingPermission")
    override fun onCharacteristicReadRequest(
        device: BluetoothDevice?,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic?
    ) {
        if (characteristic?.uuid == BleMeshManager.CHARACTERISTIC_UUID) {
            // The beacon is rebuilt on every read from the manager's current groupId and sequence.
            // With no lastBeacon yet, the read still succeeds with an empty value.
            val beaconBytes = server.lastBeacon?.let {
                BleMeshManager.buildBeacon(
                    server.groupId,
                    it,
                    0,
                    server.sequence
                )
            } ?: ByteArray(0)
            // Long reads get the tail from offset, e.g. 20 bytes at offset 18 gives the last 2, and
            // offset 20 an empty tail. Offset 0, or one past the end, returns the whole beacon.
            val responseValue = if (offset > 0 && offset <= beaconBytes.size) {
                beaconBytes.copyOfRange(offset, beaconBytes.size)
            } else {
                beaconBytes
            }
            server.gattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_SUCCESS,
                offset,
                responseValue
            )
        } else {
            server.gattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_FAILURE,
                0,
                null
            )
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice?,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic?,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray?
    ) {
        // The value is taken whole, and offset and preparedWrite are ignored. A null write or a
        // 15-byte write fails this check and goes to the failure branch.
        if (characteristic?.uuid == BleMeshManager.CHARACTERISTIC_UUID &&
            value != null && value.size >= 16
        ) {
            if (device != null) {
                // A device that writes a beacon is recorded as a client even if no connection
                // callback added it.
                server.connectedGattClients.add(device)
            }
            // The beacon is handed over before any response is sent.
            server.onBeaconReceived(value)
            // A response is sent only when the client asked for one, on both branches.
            if (responseNeeded) {
                server.gattServer?.sendResponse(
                    device,
                    requestId,
                    BluetoothGatt.GATT_SUCCESS,
                    0,
                    null
                )
            }
        } else {
            if (responseNeeded) {
                server.gattServer?.sendResponse(
                    device,
                    requestId,
                    BluetoothGatt.GATT_FAILURE,
                    0,
                    null
                )
            }
        }
    }

    override fun onConnectionStateChange(device: BluetoothDevice?, status: Int, newState: Int) {
        if (device == null) return
        // Only the connected and disconnected states change the client set, and other states and
        // the status code are ignored.
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> server.connectedGattClients.add(device)
            BluetoothProfile.STATE_DISCONNECTED -> server.connectedGattClients.remove(device)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDescriptorReadRequest(
        device: BluetoothDevice?,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor?
    ) {
        // The descriptor read always reports notifications as enabled, whatever was last written
        // to it.
        if (descriptor?.uuid == BleMeshManager.DESCRIPTOR_UUID) {
            server.gattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_SUCCESS,
                0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            )
        } else {
            server.gattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_FAILURE,
                0,
                null
            )
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDescriptorWriteRequest(
        device: BluetoothDevice?,
        requestId: Int,
        descriptor: BluetoothGattDescriptor?,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray?
    ) {
        // The written value is not checked, so any descriptor write, even one that turns
        // notifications off, adds the device as a client.
        if (descriptor?.uuid == BleMeshManager.DESCRIPTOR_UUID) {
            if (device != null) {
                server.connectedGattClients.add(device)
            }
            if (responseNeeded) {
                server.gattServer?.sendResponse(
                    device,
                    requestId,
                    BluetoothGatt.GATT_SUCCESS,
                    0,
                    null
                )
            }
        } else {
            if (responseNeeded) {
                server.gattServer?.sendResponse(
                    device,
                    requestId,
                    BluetoothGatt.GATT_FAILURE,
                    0,
                    null
                )
            }
        }
    }
}
