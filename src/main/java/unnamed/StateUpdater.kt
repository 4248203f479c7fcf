/*
 * Collects each stream event into an EventCollector built with 0 and the state.
 */
package unnamed

class StateUpdater(
    private val stream: EventStream,
    private val state: EventState,
) {
    suspend fun update() {
        stream.events.collect(EventCollector(0, state))
    }
}
