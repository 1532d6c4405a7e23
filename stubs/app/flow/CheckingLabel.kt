package app.flow

import app.util.RandomUtils

/** Stand-in (stubs/) for kotlin-reflect's TypeDeserializer and its DeserializationContext, as FlowMapper reads them. */
class CheckingLabel(val scope: Scope) {
    class Scope(val names: List<RandomUtils.Key>, val registry: Registry, val table: Any?)

    class Registry(val module: Map<RandomUtils.Key, Any>, private val local: Map<RandomUtils.Key, Any>) {
        fun localClassifier(key: RandomUtils.Key): Any? = local[key]
    }
}
