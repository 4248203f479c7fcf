/*
 * Runs RemoveVolumeResumedBlock for the activity through LifecycleScopes.runAtLeast, passing
 * RESUMED as the lifecycle state.
 */
package unnamed

import com.velveza.aivideo.nas.status.ui.NasRemoveVolumeActivity

class RemoveVolumeCoroutine(private val activity: NasRemoveVolumeActivity) {
    suspend operator fun invoke() {
        LifecycleScopes.runAtLeast(activity, LifecycleState.RESUMED, RemoveVolumeResumedBlock(activity))
    }
}
