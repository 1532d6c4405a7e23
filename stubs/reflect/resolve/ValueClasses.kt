package reflect.resolve

import reflect.types.TypeInfo

/** Stand-in (stubs/) for kotlin-reflect's internal inline/value class checks; no descriptor here is a value class. */
object ValueClasses {
    fun isValueClass(classifier: Any) = false
    fun isInlineClass(classifier: Any) = false
    fun isValueClassType(type: TypeInfo) = false
}
