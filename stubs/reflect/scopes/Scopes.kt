package reflect.scopes

/** Stand-ins (stubs/) for kotlin-reflect's internal MemberScope, MemberScope.Empty, ChainedMemberScope and TypeIntersectionScope. */
interface Scope

enum class EmptyScope : Scope { INSTANCE }

class ChainedScope(val debugName: String, val scopes: Array<Scope>) : Scope

class IntersectionScope(val scope: Scope) : Scope
