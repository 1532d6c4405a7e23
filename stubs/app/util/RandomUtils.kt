package app.util

/** Stand-in (stubs/) for kotlin-reflect's NameResolver.getClassId, as FlowMapper calls it. */
object RandomUtils {
    /** A class id; local ones resolve inside the class being read. */
    class Key(val isLocal: Boolean)

    fun lookupKey(names: List<Key>, index: Int): Key = names[index]
}
