package wearui

import android.os.Handler
import android.view.View
import java.lang.ref.WeakReference

/**
 * Stand-ins (stubs/) for androidx.wear's FlingWatcherFactory.FlingWatcher, for a NestedScrollView
 * (ScrollSnapper) and a ScrollView (ScrollSnapperNested), as their end-of-fling runnables (UiTask) read them.
 */
class ScrollSnapper(val handler: Handler, val snapRunnable: Runnable, val recyclerView: WeakReference<View>, val listener: Listener) {
    /** FlingWatcherFactory.FlingListener */
    fun interface Listener {
        fun onSettled(view: View)
    }
}

class ScrollSnapperNested(val handler: Handler, val snapRunnable: Runnable, val recyclerView: WeakReference<View>, val listener: ScrollSnapper.Listener)
