/*
 * Collects the view model's result flow into a fragment handler; a null flow is skipped.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment

suspend fun searchResultGroupCollector(fragment: SearchResultGroupFragment) {
    val flow = fragment.`getViewModel`().resultFlow()
    if (flow != null) collectFlow(flow, SearchResultSuspendLambda(fragment, null))
}
