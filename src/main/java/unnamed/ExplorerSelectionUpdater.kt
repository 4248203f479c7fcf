package unnamed

import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.ui.home.ExplorerFragment
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider

/**
 * Applies a loaded file list: marks selected entries, refreshes the adapter and scrolls to the
 * last updated item.
 */
suspend fun FlowCollectorScope.ExplorerSelectionUpdater(fragment: ExplorerFragment) {
    fragment.m0()

    if (this.isSuccess()) {
        val list = this.data as List<*>?
        if (fragment.sourceSelector) {
            val sources = SourceLibraryProvider.instance.systemFileSourceList
            for (i in 0..((list?.size ?: 0) - 1)) {
                val entity = list?.get(i) as SystemFileEntity
                // This mode marks only the entry matching selectedPath; otherwise any entry
                // matching a configured source path.
                if (fragment.convertLocationSelector) {
                    if (fragment.selectedPath == entity.physicalPath) {
                        entity.setSelected(true)
                    }
                } else {
                    for (j in 0..((sources?.size ?: 0) - 1)) {
                        if (entity.physicalPath == sources?.get(j)?.physicalPath) {
                            entity.setSelected(true)
                        }
                    }
                }
            }
        }

        fragment.adapter.updateItems(list!!)
        fragment.items = list
        val recyclerView = fragment.mRecyclerView
        val updateIndex = fragment.adapter.updateIndex
        // Position 0 is used when no update index is set or its file path is gone from the list.
        val targetIndex = if (updateIndex == null) {
            0
        } else {
            val currentList = fragment.adapter.dataList as List<SystemFileEntity>
            val found = currentList.indexOfFirst { it.filePath == updateIndex.filePath }
            if (found >= 0) found else 0
        }
        recyclerView.m0(targetIndex)
        // Cleared so the next load does not scroll back to this item.
        fragment.adapter.updateIndex = null
    } else if (this.isError()) {
        ErrorReporter.instance.show(fragment.o0(), this.code, this.message)
    }
}
