package reflect.names

/** Stand-ins (stubs/) for kotlin-reflect's internal FqName and ClassId. */
data class QualifiedName(val name: String) {
    fun parent() = QualifiedName(name.substringBeforeLast('.', ""))
    fun shortName() = QualifiedName(name.substringAfterLast('.'))
    fun toUnsafe() = this
}

data class ClassIdentifier(val packageName: QualifiedName, val className: QualifiedName, val isLocal: Boolean = false)
