package unnamed

import com.velveza.aivideo.ui.home.sharelink.SharelinkFragment

/**
 * Collects the item flow of the fragment's view model, if it has one.
 */
internal suspend fun SharelinkFragment.collectSharelinkSource() {
    val flow = this.viewModel.itemsFlow()
    // A null flow means there is nothing to collect, and the call returns at once.
    if (flow != null) {
        zy5.n(flow, SharelinkListCollector(this, null))
    }
}
