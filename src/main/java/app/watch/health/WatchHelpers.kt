package app.watch.health

/**
 * App-wide helpers that screens, the service and the install receiver share: the festival health screen, the
 * foreground activity and the self-update install.
 */
object WatchHelpers {
    // ---- the festival health screen ----



    // ---- the foreground activity and the self-update install ----
}
