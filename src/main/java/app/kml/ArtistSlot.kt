package app.kml

/** One set of the built-in lineup: artist, start and end ("HH:MM") and the schedule day it is filed under. */
data class ArtistSlot(
    val artist: String,
    val start: String,
    val end: String,
    val day: String
) {
    /** A slot is known by its artist: favourites and clash warnings are keyed by artist name. */
    val id: String get() = artist
    val name: String get() = artist
    val artistName: String get() = artist
}
