/*
 * Invokes the node with its pointerInputHandler as the receiver scope.
 */
package unnamed

private suspend fun PointerInputRunner(it: PointerInputNode) {
    with(it.pointerInputHandler) {
        it.invoke()
    }
}
