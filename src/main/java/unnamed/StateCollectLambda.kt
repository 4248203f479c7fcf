package unnamed

/**
 * Passes each incoming value, paired with [sink], on to [source].
 */
class StateCollectLambda(
    private val source: StateCollector,
    private val sink: EdgeState
) {
    suspend operator fun invoke(value: StateValue) {
        // Each value is wrapped with sink and the tag 15 before it is forwarded.
        val entry = StateEntry(15, value, sink)
        source.invoke(entry)
    }
}
