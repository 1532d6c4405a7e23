package reflect.descriptors

import reflect.names.QualifiedName
import reflect.types.TypeInfo

/** Stand-ins (stubs/) for kotlin-reflect's internal ClassDescriptor and TypeParameterDescriptor. */
interface ClassInfo {
    val fqName: QualifiedName
}

interface TypeParameterInfo {
    val upperBound: TypeInfo
}
