/*
 * Handles search results one at a time, batching episode entities while the fragment's pending
 * action id is 4, 5 or 7. Each matching entity joins the fragment's pendingItems. While
 * pendingActionCount is above 1 it is decremented; once it is 1 or less, the batch is flushed. An
 * error result dismisses loading and shows the error code and message through ErrorNotifier.
 */
package unnamed

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment

class SearchResultUpdateCoroutine(private val fragment: SearchResultGroupFragment) {
    suspend operator fun invoke(item: FlowCollectorScope) {
        if (item.isSuccess()) {
            val value = item.data
            if (value is EpisodeVideoEntity
                && (fragment.pendingActionId == 4
                        || fragment.pendingActionId == 7
                        || fragment.pendingActionId == 5)
            ) {
                fragment.pendingItems.add(value)
                fragment.pendingActionCount.let {
                    if (it > 1) {
                        fragment.pendingActionCount = it - 1
                        flowOnCollect(it)
                    } else {
                        fragment.pendingActionCount = 0
                        if (fragment.pendingItems.isNotEmpty()) {
                            // The flush resets the count to the total number of seasons across the
                            // batch. For example, two items with 2 and 3 seasons give 5, and one
                            // handleSeason call is made per season id.
                            val pendingItems = ArrayList<EpisodeVideoEntity>()
                            for (pendingItem in fragment.pendingItems) {
                                fragment.pendingActionCount += pendingItem.season.size
                                pendingItems.add(pendingItem)
                            }
                            fragment.pendingItems.clear()
                            for (item in pendingItems) {
                                for (id in item.season) {
                                    fragment.viewModel.handleSeason(item.id, item.gpId, id)
                                }
                            }
                        }
                    }
                }
            }
        } else if (item.isError()) {
            fragment.dismissLoading()
            ErrorNotifier.shared.show(fragment.requireActivity(), item.errorCode, item.errorMessage)
        }
    }
}
