package reflect.types

import reflect.scopes.Scope

/** Stand-in (stubs/) for kotlin-reflect's internal KotlinType and its TypeConstructor. */
interface TypeInfo {
    fun typeConstructor(): Constructor
    fun memberScope(): Scope

    interface Constructor {
        fun classifier(): Any?
    }
}
