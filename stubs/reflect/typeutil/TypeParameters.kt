package reflect.typeutil

import reflect.descriptors.TypeParameterInfo

/** Stand-in (stubs/) for kotlin-reflect's internal TypeUtils.representativeUpperBound. */
object TypeParameters {
    fun representativeUpperBound(typeParameter: TypeParameterInfo) = typeParameter.upperBound
}
