/*
 * Applies a loaded directory listing to the explorer fragment. Loading results are ignored and any
 * other status dismisses the loading indicator. Success fills the adapter and scrolls, and an
 * error goes to ErrorHandler.
 */
package unnamed

import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.ui.home.ExplorerFragment
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.viewmodel.Resource

fun Resource<List<Any>>.ExplorerSelectionUpdater(fragment: ExplorerFragment) {
    if (this.status == Resource.Status.LOADING) return
    fragment.dismissLoading()

    if (this.status == Resource.Status.SUCCESS) {
        val list = this.data as List<*>?
        if (fragment.sourceSelector) {
            val sources = SourceLibraryProvider.instance.systemFileSourceList
            // A null list gives the range 0..-1, so nothing is marked.
            for (i in 0..((list?.size ?: 0) - 1)) {
                val entity = list?.get(i) as SystemFileEntity
                if (fragment.convertLocationSelector) {
                    // When choosing a conversion location, only the entry at the selected path is
                    // marked; otherwise every entry already registered as a source is marked.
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

        fragment.adapter.setList(list as List<Any>)
        fragment.items = list
        val recyclerView = fragment.recyclerView
        // Position 0 is used when no folder was opened from here or its file path is gone from
        // the list.
        val targetIndex = fragment.adapter.nodeRecordPosition
        recyclerView.scrollToPosition(targetIndex)
        // Clears the node record once its position has been used for this scroll.
        fragment.adapter.updateNodeRecord(null)
    } else if (this.status == Resource.Status.ERROR) {
        // A missing error code is passed as 0.
        ErrorHandler.handleError(fragment.activity, this.errorCode ?: 0, this.message)
    }
}
