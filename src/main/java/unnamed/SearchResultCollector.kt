/*
 * Hands each collected page to the fragment's search result adapter.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment

suspend fun SearchResultGroupFragment.collect(items: PageData) {
    getResultAdapter().submitPage(items)
}
