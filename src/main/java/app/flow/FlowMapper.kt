/*
 * Resolves an input according to kind: kinds 0 and 1 treat it as an index into the scope's names
 * and look up a classifier, and every other kind reads it as a ProtoEntry into a type through the
 * scope's table.
 */
package app.flow

import app.function.Invokable
import app.model.AliasNode
import app.model.Lookups
import app.proto.ProtoEntry
import app.types.TypeReader
import app.util.RandomUtils

class FlowMapper(@JvmField val source: CheckingLabel, @JvmField val kind: Int) : Invokable {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            1 -> {
                val idx = (input as Number).toInt()
                val scope = source.scope
                val r = RandomUtils.lookupKey(scope.names, idx)
                // Local keys never resolve to an alias
                val pair = if (r.isLocal) null else Lookups.findClassifier(scope.registry.module, r)
                // Kind 1 keeps only AliasNode results and otherwise gives null.
                if (pair is AliasNode) pair else null
            }
            0 -> {
                val idx = (input as Number).toInt()
                val scope = source.scope
                val r = RandomUtils.lookupKey(scope.names, idx)
                val registry = scope.registry
                // Kind 0 returns any classifier it finds, asking the registry directly for local
                // keys.
                val pair = if (r.isLocal) registry.localClassifier(r) else Lookups.findClassifier(registry.module, r)
                pair
            }
            else -> {
                val tree = input as ProtoEntry
                TypeReader.read(tree, source.scope.table)
            }
        }
    }
}
