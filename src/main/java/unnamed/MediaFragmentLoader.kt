package unnamed

import com.velveza.aivideo.ui.home.MediaFragment
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class MediaFragmentLoader(
    private val fragment: MediaFragment,
    private val list: List<*>,
) {
    suspend fun load() {
        fragment.getMediaViewModel()
        val groupType = fragment.groupType
        val recentlyPlayedState: Int
        // recentlyPlayedState is -1 outside group type 2 unless the source has mType 1; otherwise
        // it is 1 when recently played items exist, else 0.
        if (groupType != 2) {
            val source = GroupProvider.getSource()
            recentlyPlayedState = if (source == null || source.mType != 1) {
                -1
            } else {
                if (fragment.getRecentlyPlayedAdapter().getItems().isNotEmpty()) 1 else 0
            }
        } else {
            recentlyPlayedState = if (fragment.getRecentlyPlayedAdapter().getItems().isNotEmpty()) 1 else 0
        }
        // collectLatest cancels handling of an older list as soon as a newer one is emitted.
        flow { MediaListEmitter(list, groupType, recentlyPlayedState).emitTo(this) }
            .collectLatest { MediaListHandler(fragment, list).handle(it) }
    }
}
