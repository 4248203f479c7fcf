/*
 * Handles two kinds of callback for a search result fragment, chosen by kind. Kind 0 receives a
 * paging load state: loading shows the refresh indicator and hides the empty view, an idle state
 * ends a busy load and shows the empty view when the adapter has no items, and an error shows a
 * dialog with the connection error's code and message. Any other kind receives a Boolean and
 * starts the fragment's pending downloads when it is true.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.paging.LoadState
import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment
import com.velveza.connection.kt.VelvezaConnectionException

class SearchResultCallback(
    val fragment: SearchResultGroupFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                when (val state = (t as FlowValue).loadState) {
                    is LoadState.Loading -> {
                        fragment.startRefreshing()
                        fragment.mVerticalIconTextView.visibility = View.GONE
                    }

                    is LoadState.NotLoading -> {
                        val visibility: Int
                        // Only a busy fragment is updated; otherwise a NotLoading state changes
                        // nothing.
                        if (fragment.isBusy()) {
                            fragment.dismissLoading()
                            visibility = View.GONE
                            fragment.totalCount = Diagnostics.DEFAULT
                            fragment.updateToolbar()
                            fragment.mVerticalIconTextView.visibility =
                                if (fragment.getAdapter().itemCount <= 0) View.VISIBLE else visibility
                        }
                    }

                    is LoadState.Error -> {
                        fragment.dismissLoading()
                        val errorCode = state.error as VelvezaConnectionException
                        ErrorDialogs.instance.show(
                            fragment.requireActivity(),
                            errorCode.errorCode,
                            errorCode.message
                        )
                    }
                }
            }
            else -> {
                if (t as Boolean) {
                    val context: Context = fragment.requireContext().applicationContext
                    DownloadManager.startDownloads(context, fragment.pendingItems)
                }
            }
        }
    }
}
