/*
 * Captures the first value the predicate accepts in a shared holder, then ends collection by
 * throwing an AbortFlowException owned by this collector, so the caller can recognize its own
 * abort and read the holder afterwards.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Stores the first emitted value that matches [predicate] in [resultHolder] and
 * stops the collection.
 */
class PredicateCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val resultHolder: ListHolder,
    private val variant: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val passes = predicate(value)
                if (passes) {
                    // The value is stored before the throw because the throw ends collection, so
                    // no later value reaches emit or replaces this one.
                    resultHolder.value = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                val passes = predicate(value)
                if (passes) {
                    resultHolder.value = value
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
