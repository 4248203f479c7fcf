package unnamed

import com.velveza.aivideo.ui.home.group.SearchFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the search state of [fragment], if there is one, and updates the fragment
 * for each value.
 */
class SearchFragmentCollector(
    private val fragment: SearchFragment
) {

    suspend fun run() {
        val state = fragment.viewModel.searchState()
        // With a null state nothing is collected and run returns at once.
        if (state != null) {
            // collectLatest cancels an unfinished update when a newer value arrives, and the value
            // itself is not used.
            state.collectLatest { updateSearchFragment(fragment) }
        }
    }
}
