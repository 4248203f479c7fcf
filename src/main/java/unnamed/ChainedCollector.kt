/*
 * Pairs each incoming TaskScope with the fixed transformer as a ChainScope and passes that to the
 * delegate.
 */
package unnamed

class ChainedCollector(
    private val transformer: ScopeOwner,
    private val delegate: suspend (ChainScope) -> Unit
) {
    suspend operator fun invoke(value: TaskScope) {
        val chainScope = ChainScope(value, transformer)
        delegate(chainScope)
    }
}
