package app.model

import app.util.RandomUtils

/** Stand-in (stubs/) for kotlin-reflect's findClassifierAcrossModuleDependencies, as FlowMapper calls it. */
object Lookups {
    fun findClassifier(module: Map<RandomUtils.Key, Any>, key: RandomUtils.Key): Any? = module[key]
}
