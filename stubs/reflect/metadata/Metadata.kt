package reflect.metadata

/** Stand-ins (stubs/) for kotlin-metadata's NameResolver and VersionRequirementTable. */
interface NameResolver {
    fun getString(index: Int): String
}

class RequirementTable(val requirements: List<*>) {
    companion object {
        val EMPTY = RequirementTable(emptyList<Any>())
    }
}
