package reflect.platform

import reflect.names.ClassIdentifier
import reflect.names.QualifiedName

/** Stand-in (stubs/) for kotlin-reflect's internal JavaToKotlinClassMap; it holds no mappings. */
object ClassMapping {
    fun mapKotlinToJava(fqName: QualifiedName): ClassIdentifier? = null
}
