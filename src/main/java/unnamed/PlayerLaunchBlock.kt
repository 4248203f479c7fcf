/*
 * Starts casting off the main thread: it takes the queue's current item, refuses a NAS item when
 * the login uses HTTPS, then collects the prepared stream and hands its URL to the cast manager.
 * Each step that touches the UI (the loading dialog, the refusal dialog, the control screen)
 * switches back to the main thread. Each branch that finishes dismisses the loading dialog shown
 * first.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.cast.CastMediaManager
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.aivideo.ui.cast.CastControlActivity
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cast branch of BaseListFragment.startPlayback (cast state 1): the queue's current item is
 * streamed through MediaProvider, loaded into the receiver and the cast control screen opens.
 */
class PlayerLaunchBlock(private val fragment: BaseListFragment) {

    fun launch() {
        fragment.showLoadingDialog()
        // The IO dispatcher keeps the provider and stream calls off the main thread, and the
        // fragment's lifecycle scope ends the work with the fragment.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            MediaProvider.instance.resetMediaInfo()
            val playItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.mIndex)
            // Only NAS items are refused over HTTPS; local items pass whatever the login protocol.
            if (playItem !is LocalVideoEntity && LoginInfoProvider.getInstance().isLoginByHttps) {
                withContext(Dispatchers.Main) {
                    fragment.dismissLoading()
                    DialogTool.showCheckDialog(
                        fragment.requireActivity(), "", fragment.getString(R.string.error_media_not_playable_or_not_support)
                    )
                }
                // The refusal already ended the loading, so nothing is prepared or cast.
                return@launch
            }
            val context = fragment.requireContext().applicationContext
            MediaProvider.instance.prepareStream(context).collect { entity ->
                // Local items cast their path as is; NAS items get the base media URL prefixed.
                val mediaInfo = MediaProvider.instance.mMediaInfo
                val streamUrl = when {
                    // With no media info there is no URL: the loading still ends, but nothing is
                    // cast and the control screen stays closed.
                    mediaInfo == null -> null
                    playItem is LocalVideoEntity -> mediaInfo.path
                    else -> BaseRequestService.formatMediaUrl() + mediaInfo.path
                }
                withContext(Dispatchers.Main) {
                    fragment.dismissLoading()
                    if (!streamUrl.isNullOrEmpty()) {
                        CastMediaManager.instance.loadRemoteMedia(
                            context, entity, MediaProvider.instance.mStartPos.toInt(), true, streamUrl
                        )
                        fragment.startActivity(Intent(fragment.requireContext(), CastControlActivity::class.java))
                    }
                }
            }
        }
    }
}
