package unnamed

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.ui.home.MediaFragment
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaFragmentLoader(
    private val fragment: MediaFragment,
    private val list: List<*>,
) {
    /** Runs load on the IO dispatcher, scoped to the view lifecycle owner. */
    fun launch() {
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { load() }
    }

    suspend fun load() {
        val viewModel = fragment.getMediaViewModel()
        val groupType = fragment._group_type
        val recentlyPlayedState: Int
        // recentlyPlayedState is -1 outside group type 2 unless the source has mType 1; otherwise
        // it is 1 when recently played items exist, else 0.
        if (groupType != 2) {
            val source = GroupProvider.instance.mCurrentCustomCollection
            recentlyPlayedState = if (source == null || source.mType != 1) {
                -1
            } else {
                if (fragment.getRecentlyPlayedAdapter().mDataList.isNotEmpty()) 1 else 0
            }
        } else {
            recentlyPlayedState = if (fragment.getRecentlyPlayedAdapter().mDataList.isNotEmpty()) 1 else 0
        }
        // The posters get their backdrops (get_m with ts_type recentlyPlayedState). collectLatest
        // cancels handling of an older list as soon as a newer one is emitted.
        @Suppress("UNCHECKED_CAST")
        viewModel.getMediaInfo(list as List<Any>, groupType, recentlyPlayedState)
            .collectLatest { withContext(Dispatchers.Main) { fragment.getMainPosterAdapter().setList(it) } }
    }
}
