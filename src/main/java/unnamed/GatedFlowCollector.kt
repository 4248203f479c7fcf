package unnamed

import kotlinx.coroutines.flow.FlowCollector

class GatedFlowCollector(
    val upstream: FlowCollector<FlowValue>,
    val gateState: GateHolder,
) : FlowCollector<FlowValue> {

    override suspend fun emit(value: FlowValue) {
        // While the gate flag is set, wait on the gate flow before forwarding the value.
        if (gateState.gateFlag.value as Boolean) {
            // Yields once before suspending on the gate flag.
            CoroutineSupport.yieldNow()
            Awaiter.firstMatching(gateState.gateFlag, GateBlock(2, null))
        }
        // Reached at once when the flag is clear, otherwise only after the gate wait returns.
        upstream.emit(value)
    }
}
