/*
 * Runs a Bluetooth LE location mesh on the watch. It reads 16- or 20-byte position beacons, drops
 * its own frames and repeats, and queues relay copies with a raised hop count. Peers whose group
 * tag matches the configured group are kept in nodes. A GATT server opened by start owns
 * meshCharacteristic, and broadcastLocation and onBeaconReceived push frames to subscribed clients
 * as notifications through it. start must run before any frame reaches a client, and stop releases
 * the scanner, advertiser and server. Scan, advertise and GATT events come through callback
 * objects that are given this instance.
 */
package app.watch.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import app.parcel.UiTask
import com.example.mapfest2.watch.presentation.MainActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs

class BleMeshManager(
    val activity: MainActivity,
    val onNodesChanged: ActivityActionHandler,
    val onSos: MeshCallback
) {
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")
        val CHARACTERISTIC_UUID: UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB")
        val DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")

        /**
         * Palette indexed by peer id in onBeaconReceived, so a given id always gets the same
         * entry.
         */
        val COLORS = intArrayOf(
            -16711800, -16718337, -65409, -10496, -2080517, -37632
        )

        // Two-byte group tag: the first two bytes of SHA-256 over the first 10 bytes of SHA-256("mapfest.group.<id>").
        fun groupHash(groupIdRaw: String): Int {
            // Trimming makes " Alpha " and "Alpha" produce the same tag.
            val trimmed = groupIdRaw.trim()
            // Empty, PUBLIC and SOLO, in any case, mean no group and give 0, which
            // onBeaconReceived treats as showing no peers.
            if (trimmed.isEmpty() || trimmed.equals("PUBLIC", ignoreCase = true) || trimmed.equals("SOLO", ignoreCase = true)) {
                return 0
            }
            val shaInput = "mapfest.group.$trimmed"
            val sha256 = MessageDigest.getInstance("SHA-256")
            val hash = sha256.digest(shaInput.toByteArray(Charsets.UTF_8))
            val sha256Short = MessageDigest.getInstance("SHA-256")
            val shortHash = sha256Short.digest(hash.copyOfRange(0, 10))
            // Packs the two digest bytes big-endian into a value from 0 to 65535.
            return ((shortHash[0].toInt() and 0xFF) shl 8) or (shortHash[1].toInt() and 0xFF)
        }

        // 20-byte frame: 16-byte beacon, group tag in bytes 16-17, hop count in byte 18, byte 19 passed through.
        fun buildBeacon(
            groupIdRaw: String,
            uuidBytes: ByteArray,
            hopCount: Int,
            battery: Int
        ): ByteArray {
            val beacon = ByteArray(20)
            // Copies at most 16 bytes, and a shorter input leaves the rest zero.
            uuidBytes.copyInto(beacon, 0, 0, minOf(16, uuidBytes.size))
            // The marker pair overwrites whatever uuidBytes held, so a relayed frame that arrived
            // with the alternative second marker leaves with this one.
            beacon[0] = 0x4D.toByte()
            beacon[1] = 0x46.toByte()
            val hash = groupHash(groupIdRaw)
            beacon[16] = ((hash shr 8) and 0xFF).toByte()
            beacon[17] = (hash and 0xFF).toByte()
            // Clamped to 0..15, so 7 stays 7 and -1 becomes 0.
            beacon[18] = hopCount.coerceIn(0, 15).toByte()
            beacon[19] = (battery and 0xFF).toByte()
            return beacon
        }
    }

    val bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
    var scanner: BluetoothLeScanner? = null
    var advertiser: BluetoothLeAdvertiser? = null
    var gattServer: BluetoothGattServer? = null
    /**
     * Iterating a synchronized set needs an explicit lock, which broadcastToClients takes when it
     * copies the set.
     */
    val connectedGattClients = Collections.synchronizedSet(mutableSetOf<BluetoothDevice>())
    var meshCharacteristic: BluetoothGattCharacteristic? = null

    var running = false
    @JvmField var advertising = false
    var scanning = false
    var sequence = 0
    var lastBeacon: ByteArray? = null
    /**
     * Read once from preferences, after which setGroupId changes it only in memory.
     */
    @JvmField var groupId = activity.getSharedPreferences("WatchPrefs", Context.MODE_PRIVATE)
        .getString("squad_group_id", "") ?: ""
    /**
     * Lower 32 bits of the model hash XOR the current time, so the id changes each time this
     * object is built.
     */
    val deviceId = (Build.MODEL.hashCode().toLong() xor System.currentTimeMillis()) and 0xFFFFFFFFL
    val handler = Handler(Looper.getMainLooper())

    /**
     * Capped at 10 entries by onBeaconReceived and emptied by stop.
     */
    val relayQueue = ConcurrentLinkedQueue<ByteArray>()
    val nodes = ConcurrentHashMap<Long, MeshPeerFix>()
    /**
     * Remembers when each id-and-position key was last seen, for the 60-second duplicate check.
     */
    val recentKeys = LruLongCache(128, 0.75f, true)

    val periodicTask = UiTask(this, 12)

    val advertiseCallback = AdvertiseStatusCallback(this)

    val scanCallback = ScanResultCallback(this)

    val gattServerCallback = GattServerCallback(this)

    fun hasPermissions(): Boolean {
        // API 31 and later need the three Bluetooth runtime permissions; older releases need fine
        // location instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun onBeaconReceived(bytes: ByteArray) {
        // Accepts either of two second-marker values, and rejects anything shorter than the
        // 16-byte core.
        if (bytes.size < 16 || bytes[0] != 0x4D.toByte() || (bytes[1] != 0x46.toByte() && bytes[1] != 0x4C.toByte())) return
        try {
            val buffer = ByteBuffer.wrap(bytes, 0, 16).order(ByteOrder.BIG_ENDIAN)
            buffer.get()
            buffer.get()
            // Read as an unsigned 32-bit value so it matches deviceId, which is masked the same
            // way.
            val id = buffer.int.toLong() and 0xFFFFFFFFL
            if (id == deviceId) return

            // Fixed point in 1e-7 degrees, so 525000000 becomes 52.5.
            val lat = buffer.int / 1e7
            val lng = buffer.int / 1e7
            if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return
            // A position within one degree of (0,0) on both axes is treated as having no fix.
            if (abs(lat) < 1.0 && abs(lng) < 1.0) return

            // Only the low nibble is used, in tens of percent, so 0x38 gives 80.
            val battery = (buffer.get().toInt() and 0x0F) * 10
            val flags = buffer.get().toInt() and 0xFF
            val isSos = (flags and 1) != 0

            var extHash = 0
            var extSeq = 0
            var hopNum = 0
            // A 16-byte frame keeps tag 0 and hop 0, so it is never relayed and always fails the
            // group check below.
            if (bytes.size >= 20) {
                extHash = ((bytes[16].toInt() and 0xFF) shl 8) or (bytes[17].toInt() and 0xFF)
                hopNum = bytes[18].toInt() and 0xFF
                extSeq = bytes[19].toInt() and 0xFF
            }

            // Drops the same id at the same position (to four decimals) within 60 seconds, which
            // also stops relay loops.
            if (isRecentlySeen(lat, lng, id)) return
            markSeen(lat, lng, id)

            // Queue the frame for store-and-forward relaying with its hop count raised, up to 5 hops.
            if (hopNum < 5 && relayQueue.size < 10 && bytes.size >= 20) {
                val updated = bytes.copyOf(20)
                updated[18] = (if (hopNum + 1 > 5) 5 else hopNum + 1).and(0xFF).toByte()
                relayQueue.offer(updated)
            }

            val targetHash = groupHash(groupId)
            // Nothing is shown while this watch has no group, and tagged frames must match
            // exactly.
            if (targetHash == 0 || extHash == 0 || extHash != targetHash) return

            // For id 123456789 and hop 2 this gives "Mesh-6789 (2h)".
            val shortId = id.toString().takeLast(4)
            val color = COLORS[abs(id.toInt()) % COLORS.size]
            val name = "Mesh-$shortId${ if (hopNum > 0) " (${hopNum}h)" else "" }"

            val peerFix = MeshPeerFix(id, name, lat, lng, battery, isSos, hopNum, System.currentTimeMillis(), color)
            nodes[id] = peerFix

            // Posted to the main looper, because the parsing may run on a Bluetooth callback
            // thread.
            handler.post(AlertDispatchTask(this, isSos, name, lat, lng))

            val updated = bytes.copyOfRange(0, 16)
            // Forwards the matching frame to GATT clients with one more hop, capped at 5, and the
            // sender's byte 19 passed through.
            broadcastToClients(buildBeacon(groupId, updated, if (hopNum + 1 > 5) 5 else hopNum + 1, extSeq))
        } catch (_: Exception) {}
    }

    @Synchronized
    fun isRecentlySeen(lat: Double, lng: Double, id: Long): Boolean {
        // Coordinates are scaled by 10000 and truncated, so 52.12345678 gives 521234 and nearby
        // fixes share a key.
        val key = "$id:${(lat * 10000).toInt()}:${(lng * 10000).toInt()}"
        val lastSeen = recentKeys[key] as Long?
        return lastSeen != null && (System.currentTimeMillis() - lastSeen) < 60000L
    }

    @Synchronized
    fun markSeen(lat: Double, lng: Double, id: Long) {
        val key = "$id:${(lat * 10000).toInt()}:${(lng * 10000).toInt()}"
        recentKeys[key] = System.currentTimeMillis()
    }

    fun broadcastToClients(data: ByteArray) {
        // Sends nothing until start has created the server and characteristic and at least one
        // client is connected.
        val server = gattServer ?: return
        val char = meshCharacteristic ?: return
        if (connectedGattClients.isEmpty()) return
        try {
            // Older releases send the stored characteristic value, so it must be set before the
            // notify calls.
            char.value = data
            // Copies under the set's lock so connects and disconnects during sending cannot
            // disturb the loop.
            val clients = synchronized(connectedGattClients) { connectedGattClients.toList() }
            for (client in clients) {
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // API 33 and later take the payload directly and send it without
                        // requesting confirmation.
                        server.notifyCharacteristicChanged(client, char, false, data)
                    } else {
                        @Suppress("DEPRECATION")
                        server.notifyCharacteristicChanged(client, char, false)
                    }
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
    }

    fun setGroupId(newGroupId: String) {
        val cleaned = newGroupId.trim()
        // Peers from the old group are cleared, and a dispatch task with no SOS and an empty name
        // is posted.
        if (groupId != cleaned) {
            groupId = cleaned
            nodes.clear()
            handler.post(AlertDispatchTask(this, false, "", 0.0, 0.0))
        }
    }

    fun start() {
        // Repeated calls do nothing until stop resets running.
        if (running) return
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled || !hasPermissions()) {
            Log.w("WatchBleMesh", "Watch BLE Mesh cannot start: Bluetooth disabled or permissions missing")
            return
        }
        running = true

        if (!scanning && hasPermissions() && bluetoothAdapter.isEnabled) {
            try {
                val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                if (bluetoothLeScanner != null) {
                    scanner = bluetoothLeScanner
                    val settings = ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                        .setReportDelay(0)
                        .build()
                    // A null filter list reports every advertiser, leaving validation to
                    // onBeaconReceived.
                    scanner?.startScan(null, settings, scanCallback)
                    scanning = true
                }
            } catch (e: Exception) {
                Log.w("WatchBleMesh", "Watch BLE scan error: ${e.message}")
            }
        }

        if (gattServer == null && hasPermissions()) {
            try {
                gattServer = bluetoothManager?.openGattServer(activity, gattServerCallback)
                val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
                val characteristic = BluetoothGattCharacteristic(
                    CHARACTERISTIC_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
                )
                // The notification-configuration descriptor starts with notifications enabled.
                val descriptor = BluetoothGattDescriptor(DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                characteristic.addDescriptor(descriptor)
                service.addCharacteristic(characteristic)
                // Stored before addService so broadcastToClients can use it as soon as the service
                // is registered.
                meshCharacteristic = characteristic
                gattServer?.addService(service)
            } catch (e: Exception) {
                Log.w("WatchBleMesh", "Watch BLE GATT server error: ${e.message}")
            }
        }

        // Removing first keeps a second start from running two copies of the periodic task.
        handler.removeCallbacks(periodicTask)
        handler.post(periodicTask)
        Log.i("WatchBleMesh", "Watch BLE Mesh Radar & Store-and-Forward Relay started")
    }

    fun stop() {
        // Cleared first, along with the periodic task, so no scheduled work restarts anything
        // during teardown.
        running = false
        handler.removeCallbacks(periodicTask)
        if (advertising) {
            try {
                advertiser?.stopAdvertising(advertiseCallback)
            } catch (_: Exception) {}
            advertising = false
        }
        if (scanning) {
            try {
                scanner?.stopScan(scanCallback)
            } catch (_: Exception) {}
            scanning = false
        }
        // Clearing clients and the characteristic before closing the server makes
        // broadcastToClients return early from now on.
        connectedGattClients.clear()
        meshCharacteristic = null
        try {
            gattServer?.close()
        } catch (_: Exception) {}
        gattServer = null
        relayQueue.clear()
        Log.i("WatchBleMesh", "Watch BLE Mesh stopped")
    }

    fun broadcastLocation(location: Location?, isSos: Boolean) {
        if (location == null) return
        val lat = location.latitude
        val lng = location.longitude
        // Same near-(0,0) rule the receiver applies, so a missing fix is never sent.
        if (abs(lat) < 1.0 && abs(lng) < 1.0) return
        val batteryManager = activity.getSystemService(Context.BATTERY_SERVICE) as? android.os.BatteryManager
        // Falls back to 100 when the battery service is unavailable.
        val batteryLevel = batteryManager?.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 100
        val altitude = location.altitude

        buffer@ run {
            val buf = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN)
            buf.put(0x4D.toByte())
            buf.put(0x46.toByte())
            buf.putInt((deviceId and 0xFFFFFFFFL).toInt())
            // Latitude 52.5 gives 525000000, and the full ±180 range fits in an Int.
            buf.putInt((lat * 1e7).toInt())
            buf.putInt((lng * 1e7).toInt())
            // Upper nibble: altitude in hundreds of metres; lower nibble: battery in tens of percent.
            val altFooter = ((altitude / 100.0).toInt().coerceIn(0, 15) shl 4) or (batteryLevel / 10).coerceIn(0, 10)
            // For 350 m and 87 % battery this is 0x38, and receivers read only the low nibble.
            buf.put(altFooter.toByte())
            var flagsFooter = 0
            if (isSos) flagsFooter = flagsFooter or 1
            // Bit 0 marks SOS and bit 2 marks battery under 15 %.
            if (batteryLevel < 15) flagsFooter = flagsFooter or 4
            buf.put(flagsFooter.toByte())

            val beacon = buf.array()
            lastBeacon = beacon
            // Marks this watch's own position as seen, so relayed copies of it are ignored.
            markSeen(lat, lng, deviceId)

            // Only grouped watches push to GATT clients, as hop 0 with the next sequence byte.
            if (groupId.isNotBlank()) {
                broadcastToClients(buildBeacon(groupId, beacon, 0, (sequence + 1) and 0xFF))
            }
        }
    }
}
