package app.types

import app.proto.ProtoEntry

/** Stand-in (stubs/) for kotlin-metadata's ProtoBuf.Type.outerType(typeTable), as FlowMapper calls it. */
object TypeReader {
    fun read(entry: ProtoEntry, table: Any?): ProtoEntry? = entry.outer
}
