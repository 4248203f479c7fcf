/*
 * Suspends until the holder's animatable has animated to 0 with the given target.
 */
package unnamed

class AnimateToZeroCoroutine(
    private val holder: AnimatableHolder,
    private val target: BuildContext,
) {
    suspend fun invoke() {
        (holder.animatable as AnimatableValue).animateTo(0f, target)
    }
}
