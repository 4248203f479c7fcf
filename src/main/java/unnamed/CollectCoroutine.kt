/*
 * Collects the flow through a StepCollector that receives a new ListHolder set to UNSET, along
 * with the block and the downstream collector, so every collected value is passed to that
 * collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectCoroutine(val flow: Flow<Any?>, val block: suspend CoroutineScope.(Any?) -> Unit) {

    suspend operator fun invoke(downstream: FlowCollector<Any?>) {
        val collector = ListHolder()
        collector.value = ComposeRememberKt.UNSET
        flow.collect(StepCollector(collector, block, downstream))

    }
}
