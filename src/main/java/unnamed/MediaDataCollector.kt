package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.ui.home.MediaFragment
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.launch

/**
 * Applies each result of the tab's recent-lists flow to MediaFragment, while its view lives.
 */
class MediaDataCollector(private val fragment: MediaFragment) {
    fun launch() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.getMediaViewModel().getRecentlyMapStateFlow().collect { apply(it) }
        }
        // The media list that requestMediaList asks for (an empty or inaccessible library) ends its loading dialog.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.getMediaViewModel().getMediaListStateFlow().collect { if (it.status != Resource.Status.LOADING) fragment.dismissLoading() }
        }
    }

    private fun apply(scope: Resource<HashMap<Int, List<NasVideoEntity>>>) {
        if (scope.status == Resource.Status.LOADING) return
        // The loading indicator is hidden first, so it clears on success and on failure.
        fragment.dismissLoading()
        if (scope.status == Resource.Status.SUCCESS) {
            val map = scope.data ?: return
            // The map is keyed by 1 for recently played and 0 for recently added. A missing key
            // leaves that adapter unchanged.
            val recentlyPlayedList = map[1]
            recentlyPlayedList?.let { fragment.getRecentlyPlayedAdapter().setList(it) }
            val recentlyAddedList = map[0]
            recentlyAddedList?.let { fragment.mRecentlyAddedAdapter.value.setList(it) }
            // The poster list prefers recently played and falls back to recently added only when
            // the played list is null or empty.
            if (!recentlyPlayedList.isNullOrEmpty()) {
                MediaFragment.bindPosterList(fragment, recentlyPlayedList)
            } else if (!recentlyAddedList.isNullOrEmpty()) {
                MediaFragment.bindPosterList(fragment, recentlyAddedList)
            }
            fragment.updateRecentlySectionVisibility()
            fragment.updateLayoutVisibility()
            // The media list is requested only when neither recent section is visible.
            if (fragment.mLayoutRecentlyAdded.visibility != View.VISIBLE
                && fragment.mLayoutRecentlyPlayed.visibility != View.VISIBLE) {
                fragment.requestMediaList()
            }
        } else {
            val code = scope.errorCode ?: 0
            // The codes 450106 and 450103 show no error dialog: the add-library panel is hidden,
            // the empty view shown, the categories hidden, and the media list requested.
            if (code != ErrorHandler.ERROR_CODE_450106 && code != ErrorHandler.ERROR_CODE_450103) {
                ErrorHandler.handleError(fragment.activity, code, scope.message)
            } else {
                fragment.viewBinding.layoutAddLibrary.root.visibility = View.GONE
                fragment.mVerticalIconTextView.visibility = View.VISIBLE
                fragment.mLayoutCategory.visibility = View.GONE
                fragment.requestMediaList()
            }
        }
    }
}
