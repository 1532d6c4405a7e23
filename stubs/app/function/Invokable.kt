package app.function

/** Stand-in (stubs/) for kotlin.jvm.functions.Function1 as the library piece FlowMapper implements it. */
interface Invokable {
    fun invoke(input: Any?): Any?
}
