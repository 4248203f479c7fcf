/*
 * Seeds the controller's velocity from the animation's start value, then animates, calling onFrame
 * each frame with the current value and velocity.
 */
package unnamed

private suspend fun FlingAnimationRunner(
    block: FlingScope,
    animation: FlingController,
    initialVelocity: Velocity,
    config: FlingConfig,
    controller: FlingAnimatable,
) {
    controller.velocityVector = animation.startValue(initialVelocity)
    controller.animate(
        {
            onFrame(
                value,
                velocityVector.value,
                animation,
                config,
                block
            )
        },
        { infiniteAnimationPolicy(animation, controller, initialVelocity) }
    )
}
