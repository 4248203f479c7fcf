package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.connection.kt.VelvezaConnectionException

/**
 * Callback shared by two listeners of [MediaGroupFragment].
 *
 * Index 0 reacts to the refresh load state of the list; any other index
 * starts the pending download when it receives `true`.
 */
class MediaGroupLoadStateHandler(
    val fragment: MediaGroupFragment,
    val handlerIndex: Int
) : si1 {
    override fun a(value: Any?): Any? {
        when (handlerIndex) {
            0 -> {
                // Index 0 expects CombinedLoadStates; any other value makes this cast throw.
                val loadStates = value as CombinedLoadStates
                val state = loadStates.refresh
                when (state) {
                    is LoadState.Loading -> {
                        fragment.startRefreshing()
                        // 8 is View.GONE, so the empty view stays hidden while a refresh runs.
                        fragment.mVerticalIconTextView.visibility = 8
                    }
                    is LoadState.NotLoading -> {
                        // NotLoading is handled only while isBusy is set; otherwise the state is
                        // ignored.
                        if (fragment.isBusy) {
                            fragment.dismissLoading()
                            fragment.totalCount = MediaListState.LOADED
                            fragment.updateTitle()
                            // The empty view is shown only while the list has no items.
                            fragment.mVerticalIconTextView.visibility =
                                if (fragment.adapter.itemCount <= 0) 0 else 8
                            // After a finished download, an empty list leads to navigation action
                            // 24.
                            if (fragment.downloaded && fragment.adapter.itemCount == 0) {
                                (fragment.requireActivity() as MainActivity).dispatchNavigation(ContextHolder(24, fragment))
                            }
                        }
                    }
                    is LoadState.Error -> {
                        fragment.dismissLoading()
                        // The refresh error must be an VelvezaConnectionException, or this cast
                        // throws.
                        val error = state.error as VelvezaConnectionException
                        ErrorDialogHelper.instance.showError(fragment.requireActivity(), error.errorCode, error.message)
                    }
                }
            }
            else -> if (value as Boolean) {
                val applicationContext = fragment.requireContext().applicationContext
                DownloadHelper.instance.startDownload(applicationContext, fragment.pendingList)
            }
        }
        return Unit
    }
}
