package reflect.naming

import reflect.descriptors.ClassInfo

/** Stand-in (stubs/) for kotlin-reflect's internal DescriptorUtils fqNameSafe. */
object DescriptorNames {
    fun fqNameOf(descriptor: ClassInfo) = descriptor.fqName
}
