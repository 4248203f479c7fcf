/*
 * Ends a cast session on request: when stopPlayback is set and the media provider reports a
 * previous entry, it calls playNext instead. Otherwise, and always when stopPlayback is false, it
 * dismisses loading, resets media info, disconnects the cast controller and clears the title.
 */
package unnamed

import com.velveza.aivideo.ui.cast.CastControlActivity

class CastDisconnectAction(
    private val stopPlayback: Boolean,
    private val activity: CastControlActivity,
) {

    suspend operator fun invoke() {
        if (stopPlayback) {
            val hasPrevious = activity.mediaProvider
                .previous()
                .hasAny()

            if (hasPrevious) {
                activity.playNext()
            } else {
                activity.dismissLoading()
                activity.mediaProvider.resetMediaInfo()
                activity.castController.disconnect(activity.applicationContext)
                activity.titleText.clear()
            }
        } else {
            activity.dismissLoading()
            activity.mediaProvider.resetMediaInfo()
            activity.castController.disconnect(activity.applicationContext)
            activity.titleText.clear()
        }
    }
}
