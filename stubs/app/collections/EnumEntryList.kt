package app.collections

/** Stand-in (stubs/) for Kotlin stdlib's internal kotlin.enums.EnumEntriesList: a read-only list over enum entries. */
class EnumEntryList(private val entries: Array<Enum<*>>) : AbstractList<Enum<*>>() {
    override val size: Int get() = entries.size
    override fun get(index: Int) = entries[index]
}
