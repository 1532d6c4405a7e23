package reflect.signatures

/** Stand-ins (stubs/) for kotlin-reflect's internal TypeMappingConfiguration default and MemberSignature. */
enum class MappingConfig { DEFAULT }

data class MemberSignature(val signature: String)
