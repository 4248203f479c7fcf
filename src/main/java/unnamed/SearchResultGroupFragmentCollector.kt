package unnamed

import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the selected state of [fragment], if there is one, and updates the fragment
 * for each value.
 */
class SearchResultGroupFragmentCollector(
    private val fragment: SearchResultGroupFragment
) {

    suspend operator fun invoke() {
        val state = fragment.viewModel.selectedState()
        // With a null state nothing is collected, so the fragment is never updated.
        if (state != null) {
            // A newer selected value cancels an update still in progress.
            state.collectLatest { updateResultFragment(fragment) }
        }
    }
}
