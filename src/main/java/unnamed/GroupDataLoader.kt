package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import androidx.paging.PagingData

/**
 * The list screen's loads: each pages one of the view model's lists into the screen's adapter, in
 * the screen's sort order (groupType = order_by, pageIndex = order).
 */
object GroupDataLoader {
    private suspend fun submit(fragment: MediaGroupFragment, flow: Flow<PagingData<Any>>) {
        flow.collectLatest { withContext(Dispatchers.Main) { fragment.adapter.submitData(it) } }
    }

    suspend fun loadDownloadedData(fragment: MediaGroupFragment) =
        submit(fragment, fragment.viewModel.getAllDownloadedVideosFlow(fragment.requireContext(), fragment.pageIndex, fragment.groupType))

    suspend fun loadRecentlyAdded(fragment: MediaGroupFragment) =
        submit(fragment, fragment.viewModel.getRecentlyAddedFlow(fragment.groupType4, fragment.groupType, fragment.pageIndex))

    suspend fun loadRecentlyPlayed(fragment: MediaGroupFragment, mediaType: Int) =
        submit(fragment, fragment.viewModel.getRecentPlayListFlow(fragment.groupType4, mediaType, 1, fragment.groupType, fragment.pageIndex))

    suspend fun loadFavorites(fragment: MediaGroupFragment, mediaType: Int) =
        submit(fragment, fragment.viewModel.getFavoritesFlow(fragment.groupType4, mediaType, fragment.groupType, fragment.pageIndex))

    /** Media of the group with filter "0" known, "1" unknown, "2" year, "3" genre, "4" actor and its key. */
    suspend fun loadFilteredData(fragment: MediaGroupFragment, filter: String, key: String) =
        submit(fragment, fragment.viewModel.getMediaListFlow(fragment.groupType4, fragment.groupType, fragment.pageIndex, filter, key))

    /** The group's years (0), genres (1) or actors (2). */
    suspend fun loadFilterData(fragment: MediaGroupFragment, filterType: Int) =
        submit(fragment, fragment.viewModel.getCategoryListFlow(fragment.groupType4, filterType, fragment.groupType, fragment.pageIndex))

    /** A favourite added or removed ends the loading and reloads the list, once the last of the selected items (pendingCount) has answered. */
    suspend fun loadPendingAction(fragment: MediaGroupFragment) {
        fragment.viewModel.actionStateFlow?.collect {
            if (it.status == Resource.Status.LOADING || --fragment.pendingCount > 0) return@collect
            fragment.dismissLoading()
            if (it.status == Resource.Status.SUCCESS) fragment.reload(0)
            else com.velveza.aivideo.utilities.ErrorHandler.handleError(fragment.activity, it.errorCode ?: 0, it.message)
        }
    }
}
