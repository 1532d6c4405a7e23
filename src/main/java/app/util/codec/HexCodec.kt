package app.util.codec

import segment.TimeSlot

object HexCodec {

    fun hexValue(c: Char): Int = when (c) {
        in '0'..'9' -> c.code - '0'.code
        in 'a'..'f' -> c.code - 'a'.code + 10
        in 'A'..'F' -> c.code - 'A'.code + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    // Looks up i + 1 among the first segments.size offsets; returns its index, or the insertion point when absent.
    fun segmentIndexOf(slot: TimeSlot, i: Int): Int {
        val index = slot.offsets.binarySearch(i + 1, 0, slot.segments.size)
        // binarySearch returns -(insertion point) - 1 when the value is absent; inv() undoes that,
        // so -3 becomes 2.
        return if (index >= 0) index else index.inv()
    }
}
