/*
 * Emits the data, wrapped in a WrappedEvent, on the node's stream when one exists.
 */
package unnamed

class ConfigUpdater(
    private val node: EventNode,
    private val data: EventData,
) {
    suspend fun update() {
        val stream = node.eventStream
        if (stream != null) {
            stream.emit(WrappedEvent(data))
        }
    }
}
