/*
 * Reloads a media group list. It resets a shared load counter and shows an empty page, then builds
 * a pager over the fragment's group type, sort order and sort field. The pager's flow is cached
 * and fed to a MediaGroupLoader.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

class MediaGroupLoader2(
    private val fragment: MediaGroupFragment,
    private val offset: Int
) {
    suspend operator fun invoke() {
        // Resetting the counter first keeps counts from an earlier load from carrying into this
        // one.
        LoadCounter.count = 0
        // clear the list before the new query is loaded
        fragment.adapter.refreshItems(
            PagedData(
                FlowAdapter(3, EmptyPage()),
                PagedData.NO_CONTROL,
                PagedData.NO_HINTS,
                SharedLambdas.EMPTY_PAGE
            )
        )

        val deferredPagingSource = fragment.viewModel
        val groupType = fragment.groupType4
        val sortType = fragment.sortOrder
        val sortField = fragment.sortField

        val config = PageConfig(100)
        val sourceFactory = GroupSourceFactory(groupType, offset, sortType, sortField, 0)
        val pager = PageStream(SourceFactoryBlock(sourceFactory), config)
        val flow = FlowCache.cache(pager.flow, ComposeKt.scopeOf(deferredPagingSource))

        FlowUtils.collect(flow, MediaGroupLoader(fragment))
    }
}
