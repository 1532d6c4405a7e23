/*
 * Adapts a typed callback so callers can pass an untyped value: kind picks the type the value is
 * cast to before it goes to target, and any kind outside 0 to 6 writes a String into a
 * MutableState instead.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState
import app.kml.MapPoint

internal class CallbackAdapter(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value of the wrong type for its kind throws ClassCastException at the cast, before
        // target runs.
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(value as MapPoint)
            1 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            2 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            3 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            4 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            5 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            6 -> (target as (Any?) -> Unit).invoke(value as Boolean)
            else -> (target as MutableState<String>).value = value as String
        }
    }
}
