package app.coroutines

import kotlin.coroutines.CoroutineContext

/** Stand-in (stubs/) for Kotlin stdlib's internal fold step of CoroutineContext.plus: an element replaces one of its key. */
object ContextCombiner : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element) = acc.minusKey(element.key) + element
}
