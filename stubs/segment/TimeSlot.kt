package segment

/** Stand-in (stubs/) for okio's SegmentedByteString: its segments and their end offsets (directory). */
class TimeSlot(val segments: Array<ByteArray>, val offsets: IntArray)
