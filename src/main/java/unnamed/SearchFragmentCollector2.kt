/*
 * Collects the view model's search flow into a fragment handler; a null flow is skipped.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.SearchFragment

suspend fun searchFragmentCollector2(fragment: SearchFragment) {
    val flow = fragment.`getViewModel`().searchFlow()
    if (flow != null) collectFlow(flow, SearchEpisodeSeasonsSuspendLambda(fragment, null))
}
