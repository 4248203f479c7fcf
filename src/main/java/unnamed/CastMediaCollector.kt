/*
 * Feeds the flow returned by the activity's media provider into a CastControlToggleCoroutine bound
 * to the same activity.
 */
package unnamed

import com.velveza.aivideo.ui.cast.CastControlActivity

class CastMediaCollector(
    private val activity: CastControlActivity
) {
    suspend operator fun invoke() {
        val listenerToken = CastControlActivity.DEFAULT_FLAG
        val mediaProvider = activity.mediaProvider
        val dataFlow = mediaProvider.hasNext()
        FlowUtils.collect(dataFlow, CastControlToggleCoroutine(activity))
    }
}
