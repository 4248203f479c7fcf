/*
 * Passes each DataState found in the holder to the receiver function, replacing the holder's state
 * with the next value from the source channel.
 */
package unnamed

suspend fun ((DataState) -> Unit).collectState(holder: ListHolder, job: StateSource): Unit {
    val source = job
    while (true) {
        val state = holder.state
        // A FinishedState or ClosedState ends collection; any other state is not passed on but
        // still moves to the next received value.
        if (state !is FinishedState) {
            if (state !is ClosedState) {
                if (state is DataState) {
                    val dataState = state
                    this.invoke(dataState)
                }
                val channel = source.channel
                val next = if (channel != null) {
                    channel.receive()
                } else {
                    null
                }
                holder.state = next
            } else {
                return Unit
            }
        } else {
            return Unit
        }
    }
}
