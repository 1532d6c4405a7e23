package app.proto

/** Stand-in (stubs/) for kotlin-metadata's ProtoBuf.Type: a type and the type it is nested in. */
class ProtoEntry(val outer: ProtoEntry?)
