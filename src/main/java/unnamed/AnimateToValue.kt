/*
 * Brings an Animatable2 to targetValue. It returns at once if the current target already equals
 * that value, and snaps when animate is false. Otherwise it picks a spec from startVelocity's
 * type, or else from a default spec, and animates with that spec, or snaps if no spec applies.
 */
package unnamed

class AnimateToValue(
    private val animatable: Animatable2,
    private val targetValue: Float,
    private val animate: Boolean,
    interpolator: jm0?,
    private val startVelocity: ay1?
) {

    suspend operator fun invoke() {
        val currentValue = (animatable.targetState.value as AnimationTarget).value
        // The early return means an equal target starts no animation or snap at all.
        if (AnimationTarget.areEqual(currentValue, targetValue)) return

        if (!animate) {
            animatable.snapTo(AnimationTarget(targetValue))
            return
        }

        val velocity = (animatable.targetState.value as AnimationTarget).value
        val defaultSpec = if (AnimationTarget.areEqual(velocity, 0.0f)) pt3(0L)
                          else if (AnimationTarget.areEqual(velocity, 0.0f)) wq1()
                          else if (AnimationTarget.areEqual(velocity, 0.0f)) de1()
                          else null

        // A non-null startVelocity takes precedence over the default spec. Any of the four listed
        // types yields exitSpec, and any other type yields null, which falls through to the snap
        // below.
        val animType = if (startVelocity != null) {
            when (startVelocity) {
                is pt3, is gy0, is wq1, is de1 -> AnimationTypes.exitSpec
                else -> null
            }
        } else if (defaultSpec != null) {
            when (defaultSpec) {
                is pt3, is gy0 -> AnimationTypes.enterSpec
                is wq1 -> AnimationTypes.hoverSpec
                is de1 -> AnimationTypes.enterSpec
                else -> null
            }
        } else null

        if (animType != null) {
            animatable.animateTo(AnimationTarget(targetValue), animType)
        } else {
            animatable.snapTo(AnimationTarget(targetValue))
        }
    }
}
