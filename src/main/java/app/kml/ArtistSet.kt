package app.kml

/** One favourite's set on a stage, start and end in minutes, as the timeline's clash check compares them. */
data class ArtistSet(val artist: String, val stage: String, val start: Int, val end: Int)
