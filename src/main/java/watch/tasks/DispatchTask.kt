/*
 * Runs one deferred action chosen by kind, casting target and argument to the types that kind
 * expects. The branches hand a typeface or state value to a waiting callback, schedule a delayed
 * startup task, save a custom compass received through the Wearable data layer and announce it
 * inside the app, or copy an APK asset to the cache and pass it to the install helper. The compass
 * and APK branches catch and log exceptions so they do not leave run(), while the other branches
 * throw on a mismatched cast. Any kind other than 0, 1, 4 and 7 takes the APK branch.
 */
package watch.tasks

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.wear.protolayout.expression.pipeline.PlatformDataReceiver
import androidx.wear.protolayout.proto.StateProto
import androidx.wear.protolayout.proto.TimelineProto
import androidx.wear.protolayout.renderer.impl.ProtoLayoutViewInstance
import androidx.wear.tiles.timeline.internal.TilesTimelineManagerInternal
import com.example.mapfest2.watch.presentation.CompassMessageService
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.tasks.Tasks
import app.watch.health.WatchHelpers
import app.watch.ui.CompassImageProcessor
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import java.util.function.Consumer
import androidx.core.content.res.ResourcesCompat.FontCallback as FontRetrievalCallback

// Runs one of several deferred actions, selected by kind.
class DispatchTask(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val creator = target as ProfileInstallerInitializer
                val context = argument as Context
                // createAsync gives a main-looper Handler whose messages are asynchronous, so sync
                // barriers do not hold them back.
                val mainThreadExecutor = Handler.createAsync(Looper.getMainLooper())
                // Start after a randomized delay of 5 to 6 seconds.
                val random = Random().nextInt(Math.max(1000, 1))
                mainThreadExecutor.postDelayed(StartupTask(context, 0), 5000L + random)
            }
            1 -> {
                val callback = target as FontRetrievalCallback
                val typeface = argument as Typeface
                // Delivers the typeface on whichever thread runs this task.
                callback.onFontRetrieved(typeface)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as Consumer<StateProto.State>
                val state = argument as StateProto.State
                consumer.accept(state)
            }
            7 -> {
                val dataMap = target as DataMap
                val service = argument as CompassMessageService
                try {
                    // Missing string keys fall back to defaults: the name to "AI Custom" and each
                    // animation to "NONE". Cogs default to off and activation defaults to on.
                    val name = dataMap.getString("name") ?: "AI Custom"
                    val bezelAnim = dataMap.getString("anim_bezel") ?: "NONE"
                    val centerAnim = dataMap.getString("anim_center") ?: "NONE"
                    val glowAnim = dataMap.getString("anim_glow") ?: "NONE"
                    val animateCogs = dataMap.getBoolean("anim_cogs", false)
                    val fxAnim = dataMap.getString("anim_fx") ?: "NONE"
                    val activate = dataMap.getBoolean("activate", true)

                    // getAsset returns null for an absent key, and that null is passed straight to
                    // readAssetBytes.
                    val bezelAsset = dataMap.getAsset("bezel_asset")
                    val dialAsset = dataMap.getAsset("dial_asset")
                    val pointerAsset = dataMap.getAsset("pointer_asset")
                    val headAsset = dataMap.getAsset("head_asset")

                    val dataClient = Wearable.getDataClient(service)
                    val bezelBytes = CompassMessageService.readAssetBytes(dataClient, bezelAsset)
                    val dialBytes = CompassMessageService.readAssetBytes(dataClient, dialAsset)
                    val pointerBytes = CompassMessageService.readAssetBytes(dataClient, pointerAsset)
                    val headBytes = CompassMessageService.readAssetBytes(dataClient, headAsset)

                    CompassImageProcessor.saveCompass(
                        service,
                        name,
                        bezelAnim,
                        centerAnim,
                        glowAnim,
                        animateCogs,
                        bezelBytes,
                        dialBytes,
                        pointerBytes,
                        headBytes,
                        fxAnim
                    )

                    // The compass style preference switches to CUSTOM only when activate is true.
                    // apply() writes asynchronously.
                    if (activate) {
                        val prefs = service.getSharedPreferences("WatchPrefs", Context.MODE_PRIVATE)
                        prefs.edit().putString("compassStyle", "CUSTOM").apply()
                    }

                    val intent = Intent("com.example.mapfest2.CUSTOM_COMPASS_UPDATED")
                    intent.putExtra("compass_name", name)
                    // setPackage limits the broadcast to this app's own receivers.
                    intent.setPackage(service.packageName)
                    service.sendBroadcast(intent)

                    Log.i("CompassMessageService", "Successfully saved and broadcast custom compass: $name")
                } catch (e: Exception) {
                    Log.e("CompassMessageService", "Error syncing custom compass: ${e.message}", e)
                }
            }
            else -> {
                val service = target as CompassMessageService
                val asset = argument as Asset
                try {
                    val dataClient = Wearable.getDataClient(service)
                    // Tasks.await blocks until the descriptor arrives and throws if called on the
                    // main thread, so this kind must run on a background thread.
                    val fdResponse = Tasks.await(dataClient.getFdForAsset(asset))
                    val inputStream = fdResponse.inputStream

                    // Each update overwrites the same cache file. The nested use blocks close both
                    // streams even if the copy fails.
                    val tempFile = File(service.cacheDir, "watch_update.apk")
                    FileOutputStream(tempFile).use { out ->
                        inputStream.use { it.copyTo(out, 8192) }
                    }
                    Log.i("CompassMessageService", "Saved APK from Wearable DataClient Asset (${tempFile.length()} bytes)")

                    // Fall back to a fixed version when the installed one can't be read.
                    var targetVersion = "1.1.9"
                    // A lookup failure or a null versionName keeps the fallback. The exception is
                    // swallowed so the install call still happens.
                    try {
                        val pInfo = service.packageManager.getPackageInfo(service.packageName, 0)
                        val currentVn = pInfo.versionName
                        if (currentVn != null) {
                            targetVersion = currentVn
                        }
                    } catch (e: Exception) {}

                    WatchHelpers.installWatchApk(service, tempFile, targetVersion)
                } catch (e: Exception) {
                    Log.e("CompassMessageService", "Asset process error: ${e.message}")
                }
            }
        }
    }
}
