/*
 * Runs the fragment's list-saving block with the given videos on the main dispatcher and suspends
 * until it returns.
 */
package unnamed

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.ui.home.MediaFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MediaFragment.saveMediaList(list: List<NasVideoEntity>) {
    return withContext(Dispatchers.Main) {
        this@saveMediaList.saveMediaListBlock(list)
    }
}
