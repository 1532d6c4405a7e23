package app.watch.ui

/** The compass art styles the watch can show; CUSTOM is the art synced from the phone. */
enum class CompassStyle {
    CLASSIC, DINO, SPACE, STEAMPUNK, GOTHIC, CUSTOM;

    companion object {
        /** The default style, stored as "SPACE_GAIA" before a style is picked: the Space Gaia dial. */
        @JvmField
        val SPACE_GAIA = SPACE
    }
}
