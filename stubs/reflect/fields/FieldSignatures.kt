package reflect.fields

import reflect.metadata.NameResolver
import reflect.proto.PropertyProto
import reflect.tables.TypeTable

/**
 * Stand-in (stubs/) for kotlin-reflect's internal JvmProtoBufUtil.getJvmFieldSignature. No JVM field
 * signatures are read from metadata here, so there is never one.
 */
object FieldSignatures {
    fun fieldSignatureOf(proto: PropertyProto, nameResolver: NameResolver, typeTable: TypeTable, requireHasFieldFlag: Boolean): String? = null
}
