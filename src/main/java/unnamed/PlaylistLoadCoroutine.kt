/*
 * Resets the shared total count and refreshes the adapter with an initial page. It then builds a
 * pager from the fragment's start page and page size, caches it in the view model's scope and
 * collects it into the fragment.
 */
package unnamed

import com.velveza.aivideo.ui.home.playlist.PlaylistFragment

suspend fun playlistLoadCoroutine(fragment: PlaylistFragment, limit: Int) {
    Diagnostics.totalCount = 0

    val adapter = fragment.getAdapter()
    val pager = InitialPageEvent()
    val flow = FlowAdapter(3, pager)
    adapter.refreshItems(CoroutineScope3(flow, CoroutineScope3.DEFAULT_CALLBACK, CoroutineScope3.DEFAULT_LISTENER, ComposeApplier.EMPTY))

    val viewModel = fragment.getViewModel()
    val startPage = fragment.startPage
    val pageSize = fragment.pageSize
    // Rounds up to the next hundred: 250 gives 300, 300 gives 400, and 100 stays 100.
    val maxItems = if (limit != 100) ((limit / 100) + 1) * 100 else limit

    val pageConfig = PageConfig(maxItems)
    val actionChain = ComparableUtils.cacheIn(
        PageRequester(
            FetchTarget({ PagingLoader(startPage, pageSize) }, null),
            pageConfig,
        ).flow,
        ComposeKt.scopeOf(viewModel),
    )
    collectFlow(actionChain, PlaylistItemsSuspendLambda(fragment, null))
}
