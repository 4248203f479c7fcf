/*
 * Stores startX and startY as raw float bits in the high and low halves of one Long, then applies
 * that packed offset to the owner's offsetState.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlingCoroutine(val owner: ScrollGestureController, val startX: Float, val startY: Float) {

    suspend operator fun invoke(scope: CoroutineScope) {
        Assertions.applyOffset(
            owner.offsetState,
            (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
        )
    }
}
