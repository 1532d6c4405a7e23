package app.function

/** Stand-in (stubs/) for Guava's Function as ListenerAdapter implements it (a Futures.transform step). */
interface Mapper {
    fun apply(input: Any?): Any?
}
