package scrolling

/** Stand-in (stubs/): the name UiTask gives androidx.core's NestedScrollView.OnScrollChangeListener. */
typealias ScrollChangeListener = androidx.core.widget.NestedScrollView.OnScrollChangeListener
