/*
 * Unless value already equals the store's target, animates the store toward it with the current
 * animation settings. It then passes the store's current value to the key selector, if one is set.
 */
package unnamed

class StateSyncCoroutine(private val value: Any?, private val store: TargetAnimator, private val stateFlow: UpdatedState<AnimationSettings>, private val listenerFlow: UpdatedState<KeySelector?>) {
    suspend operator fun invoke() {
        if (value == store.targetState.value) {
            return
        }
        store.animateTo(value, stateFlow.value)
        listenerFlow.value?.select(store.currentValue())
    }
}
