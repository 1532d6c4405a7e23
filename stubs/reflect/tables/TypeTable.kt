package reflect.tables

/** Stand-in (stubs/) for kotlin-metadata's TypeTable. */
class TypeTable
