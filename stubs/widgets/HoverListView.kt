package widgets

import android.content.Context
import android.widget.ListView

/** Stand-in (stubs/) for appcompat's DropDownListView, as its resolve-hover runnable (UiTask) calls it. */
open class HoverListView(context: Context) : ListView(context) {
    var pendingHover: Runnable? = null

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
