/*
 * Suspends while the holder's animated float runs to 0 with the built spec and PULSE easing.
 */
package unnamed

class PulseAnimationCoroutine(
    private val holder: PulseHolder,
) {

    suspend operator fun invoke() {
        AnimationRunner.animate(
            holder.animatable as AnimatedFloatState,
            0f,
            AnimationSpecs.build(1, 0.5f),
            EasingCurves.PULSE
        )
    }
}
