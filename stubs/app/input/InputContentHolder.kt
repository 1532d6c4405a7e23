package app.input

/**
 * Stand-in (stubs/) for androidx.core's InputContentInfoCompat, as ListenerAdapter reads it: `impl.j` is the
 * platform InputContentInfo it wraps.
 */
class InputContentHolder(val impl: Impl) {
    class Impl(val j: Any)
}
