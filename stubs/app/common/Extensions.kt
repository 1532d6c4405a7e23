package app.common

import reflect.proto.PropertyProto

/** Stand-in (stubs/) for kotlin-reflect's internal ProtoBufUtil.getExtensionOrNull. */
object Extensions {
    fun extensionOrNull(proto: PropertyProto, extension: Any): Any? = proto.getExtension(extension)
}
