package app.common

import java.util.Locale
import reflect.descriptors.ClassInfo
import reflect.signatures.MappingConfig

/** Stand-in (stubs/) for Guava's Strings.lenientFormat (two shaded copies) and kotlin-reflect's internal computeInternalName. */
object Formats {
    fun computeInternalName(descriptor: ClassInfo, config: MappingConfig) = descriptor.fqName.name.replace('.', '/')

    fun lenientFormat(template: String, vararg args: Any?) = String.format(Locale.ROOT, template, *args)

    fun formatTemplate(template: String, vararg args: Any?) = lenientFormat(template, *args)
}
