/*
 * Animates a float only when its magnitude exceeds 1 and returns the resulting value. Smaller
 * magnitudes are returned unchanged, so 0.5f yields 0.5f.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

suspend fun FloatAnimator(target: Float, animation: AnimationStorage, animator: AnimatorPool): Float {
    if (abs(target) > 1f) {
        // The holder starts at the target, so the target is returned if nothing writes to it.
        val current = FloatHolder()
        current.value = target
        val other = FloatHolder()
        val state = animationStateOf(28, target)
        try {
            val spec = animation.spec
            val frames = FrameBlock(other, animator, current, animation, 1)
            // The start value is read from the animation state created above, which was seeded
            // with the target.
            val start = (state.valueState as ValueState).value
            runAnimation(state, AnimationTarget(spec, state.converter, start, state.vector), Long.MIN_VALUE, frames)
        } catch (e: CancellationException) {
            // On cancellation the value is read back from the animation state
            @Suppress("UNCHECKED_CAST")
            current.value = ((state.converter.fromVector as Function1<Any?, Any?>)(state.vector) as Number).toFloat()
        }
        return current.value
    } else {
        return target
    }
}
