/*
 * In state 3, re-emits the queue item's current source-set value at once; otherwise waits three
 * minutes. Returns null only when the label is null.
 */
package unnamed

import kotlinx.coroutines.delay

class PollTimeoutJob(
    private val streamBuffer: StatusSource
) {
    suspend operator fun invoke(): Unit? {
        if (streamBuffer.state == 3) {
            val queueItem = streamBuffer.label as QueueItem? ?: return null
            val sourceSet = queueItem.sourceSet
            sourceSet.emit(sourceSet.current)
            return Unit
        }
        // Three minutes
        delay(180_000L)
        return Unit
    }
}
