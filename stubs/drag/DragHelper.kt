package drag

/** Stand-in (stubs/) for androidx.customview's ViewDragHelper as its set-idle runnable (UiTask) calls it. */
fun interface DragHelper {
    fun setDragState(state: Int)
}
