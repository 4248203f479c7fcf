/*
 * Runs PlayVideoAction for the fragment and the given entity on the main dispatcher, suspending
 * the caller until that block returns.
 */
package unnamed

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.ui.home.MediaFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaFragmentPlayCoroutine(
    val fragment: MediaFragment
) : suspend (NasVideoEntity) -> Unit {

    override suspend fun invoke(entity: NasVideoEntity) {
        withContext(Dispatchers.Main, PlayVideoAction(fragment, entity))
    }

}
