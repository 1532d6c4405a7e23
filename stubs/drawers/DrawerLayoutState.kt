package drawers

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Stand-in (stubs/) for androidx.drawerlayout's DrawerLayout.ViewDragCallback, as its peek runnable (UiTask)
 * reads it: the drag helper, the edge gravity and the drawer layout.
 */
class DrawerLayoutState(val dragHelper: DragHelper, val gravity: Int, val drawer: Layout) {
    interface DragHelper {
        val edgeSize: Int

        fun settleViewAt(child: View, left: Int, top: Int): Boolean
    }

    /** The DrawerLayout: d finds the drawer with a gravity, g gives its lock mode, b closes it, y = touches cancelled. */
    abstract class Layout(context: Context) : ViewGroup(context) {
        var y = false

        abstract fun d(gravity: Int): View?

        abstract fun g(drawer: View): Int

        abstract fun b(drawer: View, animate: Boolean)
    }
}
