package reflect.members

import reflect.signatures.MemberSignature

/** Stand-in (stubs/) for kotlin-reflect's internal MemberSignature.fromJvmMemberSignature. */
object SignatureConverters {
    fun toMemberSignature(signature: String) = MemberSignature(signature)
}
