package watch.tasks

import android.view.View

/** Stand-in (stubs/) for androidx.wear's WearableNavigationDrawerView as its auto-close runnable (UiTask) holds it. */
class DrawerHolder(val drawer: View)
