package app.common

/** Stand-in (stubs/) for library helpers: Preconditions.checkNotNull and kotlin-reflect's internal SmartList (toSmartList). */
object Checks {
    fun <T : Any> checkNotNull(reference: T?, message: String): T = reference ?: throw NullPointerException(message)

    fun <T> toCompactList(items: List<T>) = CompactList(items)

    class CompactList<T>(items: List<T>) : List<T> by items {
        val itemCount: Int get() = size
    }
}
