package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

class ActiveScopeLoop {
    suspend operator fun invoke(scope: CoroutineScope) {
        // waits frame after frame for as long as the scope stays active
        while (scope.coroutineContext.isActive) {
            // The loop checks the given scope, not this coroutine, so cancelling that scope ends
            // it after the current frame.
            FrameClocks.of(currentCoroutineContext()).withFrame(FrameTicks.LOOP)
        }
    }
}
