package app.common

/** Stand-in (stubs/) for kotlin-reflect's internal SmartList (toSmartList). */
object Checks {
    fun <T> toCompactList(items: List<T>) = CompactList(items)

    class CompactList<T>(items: List<T>) : List<T> by items {
        val itemCount: Int get() = size
    }
}
