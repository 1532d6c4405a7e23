/*
 * Helpers for building Compose vector paths with a shared PathBuilder, plus a few small unrelated
 * utilities that sit under the JVM class name ComposeGroups. The new*Path functions each create a
 * fresh builder and issue its first moveTo. The mid-path helpers append segments to a builder
 * passed in. The close*Path helpers end with close() and return builder.nodes. Relative commands
 * offset from the current point, so the order of calls on one builder sets every later coordinate.
 */
@file:JvmName("ComposeGroups")

package app.watch.ui

import androidx.compose.runtime.Composer
import com.example.mapfest2.watch.presentation.MainActivity

/**
 * After close() ends the subpath, moveTo starts a new one, so the line ends at (x1+px, y1+py); for
 * example x1=2, y1=3, px=4, py=0 ends at (6,3).
 */
fun closeThenMoveLine(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, px: Float, py: Float) {
    builder.close()
    builder.moveTo(x1, y1)
    builder.lineToRelative(px, py)
}

/**
 * px is an absolute x and py a relative offset; ox=1, oy=1, px=5, py=2 traces (1,1) to (5,1) to
 * (5,3).
 */
fun moveHorizontalVertical(builder: androidx.compose.ui.graphics.vector.PathBuilder, ox: Float, oy: Float, px: Float, py: Float) {
    builder.moveTo(ox, oy)
    builder.horizontalLineTo(px)
    builder.verticalLineToRelative(py)
}

/**
 * The vertical line keeps the current x. The path then closes, and the horizontal line from
 * (mx,my) ends at the absolute x hx.
 */
fun verticalCloseMoveHorizontal(builder: androidx.compose.ui.graphics.vector.PathBuilder, y: Float, mx: Float, my: Float, hx: Float) {
    builder.verticalLineTo(y)
    builder.close()
    builder.moveTo(mx, my)
    builder.horizontalLineTo(hx)
}

/**
 * Shifts s by m, scales it, then offsets it; s=10, m=4, sx=2, ox=1 gives (10-4)*2+1 = 13.
 */
fun scaleAndOffset(s: Float, m: Float, sx: Float, ox: Float): Float = (s - m) * sx + ox

fun newHorizontalPath(x: Float, y: Float, dx: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.horizontalLineToRelative(dx)
    return builder
}

/**
 * Both calls are moves, so no segment is drawn and the pen rests at (x+dx, y+dy).
 */
fun newMovePath(x: Float, y: Float, dx: Float, dy: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.moveToRelative(dx, dy)
    return builder
}

/**
 * Draws a step: x=0, y=0, x0=3, y0=2, dx=1 traces (0,0) to (3,0) to (3,2) to (4,2).
 */
fun newStepPath(x: Float, y: Float, x0: Float, y0: Float, dx: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.horizontalLineTo(x0)
    builder.verticalLineTo(y0)
    builder.horizontalLineToRelative(dx)
    return builder
}

// Touches the element (failing on null) before handing back a fresh exception
fun <T> createClassCastException(i: Int, arr: java.util.ArrayList<T?>): ClassCastException {
    // An index outside the list throws IndexOutOfBoundsException before any exception is created.
    arr[i]!!::class.java
    return ClassCastException()
}

/**
 * Counts from the end with 1 meaning the last element; for size 5, i=2 reads index 3, and i=0 or
 * i>size throws.
 */
fun <T> getFromEnd(i: Int, arr: java.util.ArrayList<T?>): T? = arr[arr.size - i]

fun appendInt(i: Int, base: String): String = StringBuilder(base).append(i).toString()

/**
 * Returns the builder rather than a String so callers can keep appending; "a", 3, "," gives "a3,".
 */
fun appendIntWith(i: Int, base: String, sep: String): StringBuilder = StringBuilder(base).append(i).append(sep)

/**
 * builder.nodes holds every node added to this builder, not just the two added here.
 */
fun closeHorizontalPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, dx: Float): List<androidx.compose.ui.graphics.vector.PathNode> {
    builder.horizontalLineToRelative(dx)
    builder.close()
    return builder.nodes
}

/**
 * dy goes to verticalLineTo, so it is an absolute y coordinate.
 */
fun closeHorizontalVerticalPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, dx: Float, dy: Float): List<androidx.compose.ui.graphics.vector.PathNode> {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(dy)
    builder.close()
    return builder.nodes
}

/**
 * close() draws back to the start of the current subpath, which closes the shape from the two
 * absolute points.
 */
fun closeLinePath(builder: androidx.compose.ui.graphics.vector.PathBuilder, cx: Float, cy: Float, dx: Float, dy: Float): List<androidx.compose.ui.graphics.vector.PathNode> {
    builder.lineTo(cx, cy)
    builder.lineTo(dx, dy)
    builder.close()
    return builder.nodes
}

fun closeMoveHorizontal(builder: androidx.compose.ui.graphics.vector.PathBuilder, mx: Float, my: Float, dx: Float) {
    builder.close()
    builder.moveTo(mx, my)
    builder.horizontalLineToRelative(dx)
}

fun lineVerticalHorizontal(builder: androidx.compose.ui.graphics.vector.PathBuilder, lx: Float, ly: Float, dy: Float, dx: Float) {
    builder.lineTo(lx, ly)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
}

/**
 * endReplaceGroup must come before startReplaceGroup so the new keyed group becomes a sibling of
 * the old one. A replace group must already be open. changedInstance returns true when activity is
 * a different instance from the one stored at this slot.
 */
fun restartGroupChangedInstance(composer: Composer, key: Int, activity: MainActivity): Boolean {
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.changedInstance(activity)
}

fun newVerticalPath(x: Float, y: Float, dy: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.verticalLineToRelative(dy)
    return builder
}

fun newLinePath(x: Float, y: Float, dx: Float, dy: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.lineTo(dx, dy)
    return builder
}

/**
 * The two horizontal moves are both relative, so they shift x by dx+vdx in total.
 */
fun newZigzagPath(x: Float, y: Float, dx: Float, dy: Float, vdx: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(vdx)
    return builder
}

fun horizontalVerticalHorizontal(builder: androidx.compose.ui.graphics.vector.PathBuilder, hx: Float, vdy: Float, hdx: Float) {
    builder.horizontalLineTo(hx)
    builder.verticalLineToRelative(vdy)
    builder.horizontalLineToRelative(hdx)
}

fun relativeZigzagPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, dx: Float, dy: Float, dx2: Float, dy2: Float) {
    builder.horizontalLineToRelative(dx)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx2)
    builder.verticalLineToRelative(dy2)
}

fun newHorizontalAbsPath(x: Float, y: Float, absX: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(x, y)
    builder.horizontalLineTo(absX)
    return builder
}

/**
 * The last vertical line goes to the absolute y given as x, then close() returns to the subpath
 * start.
 */
fun closeVerticalHorizontal(builder: androidx.compose.ui.graphics.vector.PathBuilder, dy: Float, dx: Float, x: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(x)
    builder.close()
}

fun closeMoveHorizontalVertical(builder: androidx.compose.ui.graphics.vector.PathBuilder, mx: Float, my: Float, dx: Float, dy: Float) {
    builder.close()
    builder.moveTo(mx, my)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(dy)
}

/**
 * dx and dx2 are absolute x coordinates, while dy and dy2 are relative.
 */
fun verticalHorizontalZigzag(builder: androidx.compose.ui.graphics.vector.PathBuilder, dy: Float, dx: Float, dy2: Float, dx2: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineTo(dx)
    builder.verticalLineToRelative(dy2)
    builder.horizontalLineTo(dx2)
}

fun verticalHorizontalMix(builder: androidx.compose.ui.graphics.vector.PathBuilder, dy: Float, dx: Float, y: Float, dx2: Float) {
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
    builder.verticalLineTo(y)
    builder.horizontalLineToRelative(dx2)
}
