/*
 * Runs LocalVideoMainBlock on the main dispatcher with the given local video and the view model
 * passed in at construction.
 */
package unnamed

import com.velveza.aivideo.entities.LocalVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalVideoCoroutine(private val repository: AndroidViewModelBase) {
    suspend operator fun invoke(localVideo: LocalVideoEntity) {
        withContext(Dispatchers.Main, LocalVideoMainBlock(localVideo, repository))
    }
}
