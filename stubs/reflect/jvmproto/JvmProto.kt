package reflect.jvmproto

/** Stand-ins (stubs/) for kotlin-reflect's internal JvmProtoBuf.propertySignature extension and JvmPropertySignature message. */
object JvmExtensions {
    val propertySignature = "propertySignature"
}

class PropertySignature(val bitField: Int, val syntheticMethod: Method) {
    class Method(val name: Int, val desc: Int)
}
