package app.watch.ui

/** A folder entry of the points list the phone syncs (its points are MapMarker entries). */
class TocFolder(val name: String)
