package app.collections

/** Stand-in (stubs/) for Kotlin stdlib's internal kotlin.collections.builders.ListBuilder: the state KmlUtils reads. */
class CollectionBuilder(initialCapacity: Int) {
    private val items = ArrayList<Any?>(initialCapacity)
    var readOnly = false
    val length: Int get() = items.size

    fun checkMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    companion object {
        val EMPTY = CollectionBuilder(0).apply { readOnly = true }
    }
}
