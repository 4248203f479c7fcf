/*
 * Shares a flow into a shared buffer, and the strategy decides when collection begins.
 */
package unnamed

suspend fun BlockRunner(mode: ShareStrategy, flow: ValueFlow, shared: SharedSink, value: Any?) {
    val buffer = shared as SharedBuffer
    when {
        mode === ShareStrategies.eager -> flow.collect(buffer as ValueCollector)
        mode !== ShareStrategies.lazy -> {
            // Only changes of the strategy's command restart the block
            val commands = distinctChanges(mode.commands(buffer.subscriptionCount()))
            collectLatestOf(commands, ShareCommandBlock(flow, shared, value, null))
        }
        else -> {
            // Lazy mode suspends until the buffer's subscription count meets the predicate, then
            // collects the whole flow into the buffer.
            firstMatching(buffer.subscriptionCount(), CountPredicate(2, null))
            flow.collect(buffer as ValueCollector)
        }
    }
}
