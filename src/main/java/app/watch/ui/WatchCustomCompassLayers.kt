/*
 * Holds a custom compass's four optional bitmap layers; each may be null.
 */
package app.watch.ui

import android.graphics.Bitmap

data class WatchCustomCompassLayers(
    val bezel: Bitmap?,
    val dial: Bitmap?,
    val pointer: Bitmap?,
    val head: Bitmap?
)
