/*
 * Builds a custom compass from files in the compass directory and hands the result to
 * CustomCompassLoader. The function reads meta.json into a WatchCustomCompassMeta and decodes up
 * to four PNG layers. Any layer that hasVisibleEdge flags is processed and written back over its
 * file. Every layer is then cropped in memory and passed to the loader as
 * WatchCustomCompassLayers. If the required files are absent, CustomCompassReset runs instead.
 * Only these final hand-offs are switched to Dispatchers.Main.
 */
package app.watch.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.example.mapfest2.watch.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

suspend fun loadCustomCompass(activity: MainActivity) {
    val dir = CompassImageProcessor.getCompassDir(activity)
    // meta.json is required, plus at least one of bezel, dial or head. A directory holding only
    // meta.json and pointer.png counts as empty and triggers the reset.
    val hasFiles = File(dir, "meta.json").exists() && (File(dir, "bezel.png").exists() || File(dir, "dial.png").exists() || File(dir, "head.png").exists())
    
    if (!hasFiles) {
        // The reset runs on the main dispatcher with null arguments. The function then returns
        // without decoding anything.
        withContext(Dispatchers.Main) { CustomCompassReset(activity, null).invoke(this, null) }
        return
    }

    val dirFile = CompassImageProcessor.getCompassDir(activity)
    // Read meta
    var loadedMeta: WatchCustomCompassMeta? = null
    val metaFile = File(dirFile, "meta.json")
    if (metaFile.exists()) {
        // Missing keys fall back to the optString/optBoolean defaults. A malformed file is only
        // logged, so loadedMeta stays null and that null is what the loader receives.
        try {
            val obj = JSONObject(metaFile.readText())
            loadedMeta = WatchCustomCompassMeta(
                name = obj.optString("name", "AI Custom"),
                animBezel = obj.optString("animBezel", "NONE"),
                animCenter = obj.optString("animCenter", "NONE"),
                animGlow = obj.optString("animGlow", "NONE"),
                animCogs = obj.optBoolean("animCogs", false),
                animFx = obj.optString("animFx", "NONE")
            )
        } catch (e: Exception) {
            Log.e("WatchCustomCompass", "Error reading meta.json", e)
        }
    }

    // Read Bitmaps
    var bezelB: Bitmap? = if (File(dirFile, "bezel.png").exists()) BitmapFactory.decodeFile(File(dirFile, "bezel.png").absolutePath) else null
    // decodeFile yields null for a file it cannot decode, so such a layer is treated like a
    // missing one.
    var dialB: Bitmap? = if (File(dirFile, "dial.png").exists()) BitmapFactory.decodeFile(File(dirFile, "dial.png").absolutePath) else null
    var pointerB: Bitmap? = if (File(dirFile, "pointer.png").exists()) BitmapFactory.decodeFile(File(dirFile, "pointer.png").absolutePath) else null
    var headB: Bitmap? = if (File(dirFile, "head.png").exists()) BitmapFactory.decodeFile(File(dirFile, "head.png").absolutePath) else null

    // Sanitize and re-save the layers flagged by hasVisibleEdge
    if (bezelB != null && CompassImageProcessor.hasVisibleEdge(bezelB)) {
        Log.i("WatchCustomCompass", "Auto-sanitizing watch bezel: removing background & applying circular aperture mask")
        // Bezel and dial get their dedicated processing, and the result replaces the file on disk.
        val sanitized = CompassImageProcessor.processBezel(bezelB)
        CompassImageProcessor.savePng(sanitized, File(dirFile, "bezel.png"))
        // The original is recycled only after the save, and the variable is immediately repointed,
        // so the recycled bitmap is never read again.
        bezelB.recycle()
        bezelB = sanitized
    }
    if (dialB != null && CompassImageProcessor.hasVisibleEdge(dialB)) {
        Log.i("WatchCustomCompass", "Auto-sanitizing watch dial: removing background, text watermarks & applying circular mask")
        val sanitized = CompassImageProcessor.processDial(dialB)
        CompassImageProcessor.savePng(sanitized, File(dirFile, "dial.png"))
        dialB.recycle()
        dialB = sanitized
    }
    if (pointerB != null && CompassImageProcessor.hasVisibleEdge(pointerB)) {
        Log.i("WatchCustomCompass", "Auto-sanitizing watch pointer: removing background")
        // Pointer and head get only background removal plus a crop. The pointer passes false as
        // cropToContent's second argument, while the head passes true.
        val noBg = CompassImageProcessor.removeBackground(pointerB)
        val sanitized = CompassImageProcessor.cropToContent(noBg, false)
        CompassImageProcessor.savePng(sanitized, File(dirFile, "pointer.png"))
        pointerB.recycle()
        pointerB = sanitized
    }
    if (headB != null && CompassImageProcessor.hasVisibleEdge(headB)) {
        Log.i("WatchCustomCompass", "Auto-sanitizing watch head: removing background")
        val noBg = CompassImageProcessor.removeBackground(headB)
        val sanitized = CompassImageProcessor.cropToContent(noBg, true)
        CompassImageProcessor.savePng(sanitized, File(dirFile, "head.png"))
        headB.recycle()
        headB = sanitized
    }

    // Crop each layer to its content
    val finalBezel = bezelB?.let { CompassImageProcessor.cropToContent(it, true) }
    // Every layer is cropped again here, including ones already cropped before saving. Layers not
    // flagged by hasVisibleEdge are cropped only in memory and never rewritten. Bezel, dial and
    // head use true, and pointer uses false.
    val finalDial = dialB?.let { CompassImageProcessor.cropToContent(it, true) }
    val finalPointer = pointerB?.let { CompassImageProcessor.cropToContent(it, false) }
    val finalHead = headB?.let { CompassImageProcessor.cropToContent(it, true) }

    // Layers whose file was absent or undecodable stay null in the result.
    val layers = WatchCustomCompassLayers(
        bezel = finalBezel,
        dial = finalDial,
        pointer = finalPointer,
        head = finalHead
    )

    // The loader runs on the main dispatcher, receiving this coroutine scope and a null second
    // argument.
    withContext(Dispatchers.Main) {
        CustomCompassLoader(activity, loadedMeta, layers, null).invoke(this, null)
    }
}
