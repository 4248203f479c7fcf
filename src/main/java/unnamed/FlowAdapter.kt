/*
 * Implements one Flow whose collect behaviour is chosen by kind, fixed at construction. Kinds 0, 1
 * and 4 collect an inner source through a FlowTransform wrapped around the collector. Kind 2 emits
 * each array element in order, and kind 3 emits one value. Any other kind runs a suspend block in
 * a FlowScope.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter : Flow<Any?> {

    val kind: Int
    val target: Any?

    constructor(block: suspend FlowScope.() -> Any?) {
        // The block constructor always uses kind 5, which reaches the else branch in collect.
        kind = 5
        target = block
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (target as FlowAdapter).collect(FlowTransform(collector, 0))
            1 -> (target as RemoteMediaClientWrapper).collect(FlowTransform(collector, 1))
            2 -> {
                val elements = target as Array<Any?>
                for (element in elements) {
                    collector.emit(element)
                }
            }
            3 -> collector.emit(target)
            // Kind 4 passes 2 to FlowTransform, not 4.
            4 -> (target as Flow<Any?>).collect(FlowTransform(collector, 2))
            else -> {
                val scope = FlowScope(collector, coroutineContext)
                try {
                    (target as suspend FlowScope.() -> Any?)(scope)
                } finally {
                    // The scope is closed even when the block throws or the coroutine is
                    // cancelled.
                    scope.close()
                }
            }
        }
    }
}
