package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the viewport hints of one load type for the given generation.
 *
 * Nothing is emitted once that direction has loaded completely; otherwise its load
 * state is reset to incomplete (unless it holds an error) and the hints are forwarded,
 * skipping the first one for every generation after the initial one.
 */
class PagingHintFlowTransform(
    private val holder: HintState,
    private val loadType: LoadType
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        item: Any?
    ) {
        val generation = (item as Number).toInt()
        val stateHolder = holder.stateHolder

        val flow: Flow<Any?> = run {
            val lock = stateHolder.lock
            // The read and the update of the load state happen under one lock.
            lock.lock()
            try {
                val source = stateHolder.state.loadStates
                if (source.get(loadType) == NotLoadingState.complete) {
                    // Once this direction is complete, an empty source is returned and no hints
                    // are emitted.
                    return@run FlowAdapter(2, emptyArray())
                }
                // An error state is left as it is, and any other state becomes incomplete.
                if (source.get(loadType) !is ErrorState) {
                    source.set(loadType, NotLoadingState.incomplete)
                }
            } finally {
                lock.unlock()
            }

            val request = holder.hintHandler.state as LoginRequest
            // Only ordinals 1 and 2 have hint sources, and any other load type throws.
            val hints = when (loadType.ordinal) {
                1 -> (request.prepend as HintSource).flow
                2 -> (request.append as HintSource).flow
                else -> throw IllegalArgumentException("invalid load type for hints")
            }

            // later generations skip the hint that triggered them
            var dropCount = 1
            // For example, generation 0 drops no hints, while generation 3 drops one.
            if (generation == 0) {
                dropCount = 0
            }
            // dropCount is always 0 or 1 here, so this check never throws.
            if (dropCount < 0) throw IllegalArgumentException("Drop count should be non-negative, but had $dropCount")
            val filtered = HintFlowOperator(hints, dropCount, 0)
            HintFlowOperator(filtered, generation, 1)
        }

        collector.emitAll(flow)
    }
}
