package watch.tasks

import android.view.View

/**
 * Stand-in (stubs/) for androidx.wear's WearableNavigationDrawerView as its auto-close runnable (UiTask) holds it,
 * and for the unidentified success callback ListenerAdapter kind 11 hands a Task result to.
 */
class DrawerHolder(val drawer: View) {
    /** The success callback of ListenerAdapter kind 11; nothing in the app builds that kind. */
    fun invoke(result: Any?) {}
}
