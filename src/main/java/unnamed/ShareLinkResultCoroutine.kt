/*
 * Handles the outcome of a share-link request. The loading indicator is always dismissed; a
 * success opens a dialog offering the link URL for copying, and an error shows a toast with its
 * code and message.
 */
package unnamed

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.Sharelink
import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment

suspend fun SharelinkCreateFragment.handleShareLinkResult(result: FlowCollectorScope) {
    dismissLoading()
    if (result.isSuccess()) {
        val share = result.data as Sharelink
        val activity = requireActivity()
        showCopyDialog(
            activity,
            getString(R.string.title_share_link),
            true,
            share.url,
            getString(R.string.msg_copy_to_clipboard),
            getString(R.string.ok),
            ActionClickListener(this, share),
            DialogClickListener(this)
        )
    } else if (result.isError()) {
        Toaster.instance.show(requireActivity(), result.errorCode, result.errorMessage)
    }
}
