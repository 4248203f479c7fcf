/*
 * Handles a media-info request state for PlayerActivity. On success it hides the loading
 * indicator, stores the MediaInfo and its start offset on the media provider and refreshes the
 * controls. On failure it hides loading and shows the state's code and message through
 * ErrorNotifier. A state that is neither success nor failure changes nothing, so any loading
 * indicator stays on screen.
 */
package unnamed

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.ui.player.PlayerActivity

class PlayerMediaInfoCoroutine(
    val activity: PlayerActivity
) : suspend (FlowCollectorScope) -> Unit {

    override suspend fun invoke(state: FlowCollectorScope) {
        if (!state.isSuccess()) {
            if (state.isFailure()) {
                activity.dismissLoading()
                ErrorNotifier.instance.show(activity, state.code, state.message)
            }
        } else {
            activity.dismissLoading()
            // On success, data must be a MediaInfo; any other type makes this cast throw.
            val info = state.data as MediaInfo
            activity.mediaProvider.mMediaInfo = info
            activity.mediaProvider.mOffset = info.start
            activity.updateControls()
        }
    }

}
