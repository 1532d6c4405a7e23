/*
 * Holds a custom compass's name and its animation settings as plain values.
 */
package app.watch.ui

data class WatchCustomCompassMeta(
    val name: String,
    val animBezel: String,
    val animCenter: String,
    val animGlow: String,
    val animCogs: Boolean,
    val animFx: String
)
