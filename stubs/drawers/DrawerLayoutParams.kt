package drawers

import android.view.ViewGroup

/** Stand-in (stubs/) for androidx.drawerlayout's DrawerLayout.LayoutParams, as the peek runnable (UiTask) sets it. */
class DrawerLayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
    var isPeeking = false
}
