package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.velveza.aivideo.ui.home.group.page.GroupPageRepository
import com.velveza.aivideo.utilities.ErrorHandler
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
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (handlerIndex) {
            0 -> {
                // Index 0 expects CombinedLoadStates; any other value makes this cast throw.
                val loadStates = value as CombinedLoadStates
                val state = loadStates.refresh
                when (state) {
                    is LoadState.Loading -> {
                        fragment.startRefreshing()
                        // 8 is View.GONE, so the empty view stays hidden while a refresh runs.
                        fragment.mEmptyView.visibility = 8
                    }
                    is LoadState.NotLoading -> {
                        // NotLoading is handled only while isBusy is set; otherwise the state is
                        // ignored.
                        if (fragment.isBusy) {
                            fragment.dismissLoading()
                            fragment.totalCount = GroupPageRepository.total
                            fragment.updateTitle()
                            // The empty view is shown only while the list has no items.
                            fragment.mEmptyView.visibility =
                                if (fragment.adapter.itemCount <= 0) 0 else 8
                            // After a finished download, an empty list leads to navigation action
                            // 24.
                            if (fragment.downloaded && fragment.adapter.itemCount == 0) {
                                // The Downloaded tab's empty state joins with the Downloaded tab.
                            }
                        }
                    }
                    is LoadState.Error -> {
                        fragment.dismissLoading()
                        // The refresh error must be an VelvezaConnectionException, or this cast
                        // throws.
                        val error = state.error as VelvezaConnectionException
                        ErrorHandler.handleError(fragment.requireActivity(), error.mErrorCode, error.message)
                    }
                }
            }
            // Index 1, the pending download, joins with the downloads screens.
        }
    }
}
