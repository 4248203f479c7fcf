/*
 * Scrolls the holder's scroll state at default priority, running ScrollToPositionBlock for the
 * given position inside that scroll.
 */
package unnamed

class TaskDispatchCoroutine(private val holder: ListScreenModel, private val position: Int) {
    suspend operator fun invoke() {
        holder.stateHolder.scrollState.scroll(ScrollPriority.Default, ScrollToPositionBlock(holder.stateHolder.scrollState, position))
    }
}
