package app.model

/** Stand-in (stubs/) for kotlin-reflect's TypeAliasDescriptor, which FlowMapper tests for. */
class AliasNode
