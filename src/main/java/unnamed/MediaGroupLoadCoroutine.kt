/*
 * Restarts paged loading of media groups: it resets a counter, clears the list, then collects a
 * fresh pager flow into the fragment's collector.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import kotlinx.coroutines.flow.collectLatest

private suspend fun MediaGroupFragment.loadMediaGroups() {
    Diagnostics.count = 0
    adapter.submitData(PagingData.empty())

    // A new paging source is built for every pager generation, because Paging cannot reuse an
    // invalidated source.
    val pagingSource = { MediaGroupPagingSource(groupType4, groupType, pageIndex, "", "", 2) }
    val plane = Pager(PagingConfig(300)) { pagingSource() }
    // cachedIn keeps loaded pages in the view model scope.
    plane.flow.cachedIn(viewModel.viewModelScope).collectLatest(MediaGroupCollector2(this))
}
