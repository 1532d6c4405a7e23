package reflect.proto

/** Stand-ins (stubs/) for kotlin-metadata's ProtoBuf.Property and ProtoBuf.VersionRequirementTable messages. */
interface PropertyProto {
    fun getExtension(extension: Any): Any?
}

class RequirementTableProto(val requirementList: List<*>)
