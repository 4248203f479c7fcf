/*
 * A DownloadScope that reshapes each value before forwarding it upstream, with the fixed kind
 * choosing how. Kind 0 rebuilds a page snapshot into PagedData whose source flow carries header
 * and footer hooks. Kind 1 unwraps an OptionalValue. Any other kind passes non-null values through
 * unchanged, so upstream never receives null.
 */
package unnamed

class FlowTransform(
    private val upstream: DownloadScope,
    private val kind: Int
) : DownloadScope {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val flowResult = value as PageSnapshot
                val loadResult = flowResult.source.flow as FlowAdapter
                val headerFlow = HeaderStep(flowResult)
                val headerWrapper = StartHookFlow(headerFlow, loadResult)
                val footerFlow = FooterStep(flowResult)
                // The footer wrapper encloses the header wrapper, so both hooks act on the same
                // source flow.
                val footerWrapper = EndHookFlow(headerWrapper, footerFlow)
                
                val loadParams = flowResult.data
                val control = loadParams.control
                val hints = loadParams.hints
                
                val branchedWrapper = PagedData(
                    footerWrapper, 
                    control, 
                    hints, 
                    DispatchTask(12, flowResult)
                )
                
                upstream.emit(branchedWrapper)
            }
            1 -> {
                val holder = value as OptionalValue
                val heldValue = holder.value
                // An empty holder emits nothing, and the call returns without touching upstream.
                if (heldValue != null) {
                    upstream.emit(heldValue)
                }
            }
            else -> {
                if (value != null) {
                    upstream.emit(value)
                }
            }
        }
    }
}
