package unnamed

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.ui.home.group.SearchFragment

/**
 * Handles the result of an episode lookup.
 *
 * On success, for the actions 4, 5 and 7, resets the pending state and
 * requests every season of the returned [EpisodeVideoEntity]. On failure,
 * hides the loading indicator and shows the error.
 */
internal suspend fun searchEpisodeSeasons(
    state: FlowCollectorScope,
    fragment: SearchFragment
) {
    if (state.isSuccess()) {
        val episode = state.data as EpisodeVideoEntity
        val action = fragment.selectedActionId
        // Only actions 4, 5 and 7 queue season requests; for any other action a successful result
        // changes nothing.
        if (action == 4 || action == 7 || action == 5) {
            val pending = fragment.pendingList
            pending.clear()
            fragment.pendingIndex = 0
            // pendingIndex is left at the season count, which matches the number of loadSeason
            // calls issued below.
            fragment.pendingIndex = episode.season.size
            for (seasonNumber in episode.season) {
                fragment.viewModel.loadSeason(
                    episode.id,
                    episode.gpId,
                    seasonNumber
                )
            }
        }
    } else if (state.isError()) {
        fragment.dismissLoading()
        ErrorDialogHelper.instance.showError(fragment.requireActivity(), state.errorCode, state.errorMessage)
    }
}
