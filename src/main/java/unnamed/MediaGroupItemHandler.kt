/*
 * Handles one media group result for the fragment. An episode is queued while pendingCount is
 * above one. When the countdown ends, every queued episode is turned into one season request per
 * season. A NAS video ends loading and, for pending action 4, is handed to the main activity as a
 * task. An error result ends loading and shows the error.
 */
package unnamed

import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider

suspend fun mediaGroupItemHandler(result: FlowCollectorScope, fragment: MediaGroupFragment) {
    val entity = result.data
    if (result.isSuccess()) {
        when (entity) {
            is EpisodeVideoEntity -> {
                val pendingAction = fragment.pendingAction
                // Episodes are accepted only for pending actions 4, 5 and 7; any other action
                // drops them.
                if (pendingAction != 4 && pendingAction != 7 && pendingAction != 5) return
                // Unless groupType4 is 2, the current collection must exist and have mType 1.
                if (fragment.groupType4 != 2) {
                    val collection = CommonUtils.getCurrentCollection(GroupProvider)
                    if (collection == null || collection.mType != 1) return
                }
                fragment.pendingList.add(entity)
                val pc = fragment.pendingCount
                // The countdown goes down by one and the episode waits in the list; for example, 3
                // becomes 2.
                if (pc > 1) {
                    fragment.pendingCount = pc - 1
                    boxInt(pc)
                    return
                }
                fragment.pendingCount = 0
                val pending = fragment.pendingList
                if (pending.isEmpty()) return
                val response = ArrayList<EpisodeVideoEntity>()
                var index = 0
                val pendingSize = pending.size
                while (index < pendingSize) {
                    val item = pending[index]
                    ++index
                    val episode = item as EpisodeVideoEntity
                    // pendingCount becomes the total of all queued season counts; for example,
                    // episodes with 2 and 3 seasons give 5.
                    fragment.pendingCount = fragment.pendingCount + episode.season.size
                    response.add(episode)
                }
                fragment.pendingList.clear()
                index = 0
                val responseSize = response.size
                while (index < responseSize) {
                    val item = response[index]
                    ++index
                    val episode = item as EpisodeVideoEntity
                    val seasons = episode.season
                    for (order in seasons) {
                        fragment.`getViewModel`().requestSeason(episode.id, fragment.groupType4, order)
                    }
                }
            }
            is NasVideoEntity -> {
                fragment.dismissLoading()
                if (fragment.pendingAction == 4) {
                    val activity = fragment.requireActivity() as MainActivity
                    activity.dispatchTask(TaskDispatcher(14, fragment, result))
                }
            }
        }
    } else if (result.isError()) {
        fragment.dismissLoading()
        ErrorNotifier.show(fragment.requireActivity(), result.errorCode, result.errorMessage)
    }
}
