/*
 * Hands each collected page to the fragment's media adapter.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

suspend fun MediaGroupFragment.collect(items: PageData) {
    getMediaAdapter().submitPage(items)
}
