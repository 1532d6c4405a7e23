package reflect.jvm

import reflect.names.ClassIdentifier

/** Stand-in (stubs/) for kotlin-reflect's internal JvmClassName.byClassId(..).internalName. */
object JvmNames {
    fun internalNameOf(classId: ClassIdentifier): String =
        (classId.packageName.name.replace('.', '/') + "/" + classId.className.name.replace('.', '$')).removePrefix("/")
}
