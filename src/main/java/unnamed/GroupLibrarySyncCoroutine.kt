/*
 * Sends the source's type, language id and name, together with the source, folder and filter
 * parameters the editor builds, to editSource, then hands the response and editor to TaskLauncher
 * on the main dispatcher.
 */
package unnamed

import com.velveza.aivideo.entities.data.GroupLibrarySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupLibrarySyncCoroutine(private val source: GroupLibrarySource, private val syncer: GroupSourceEditor) {
    suspend operator fun invoke() {
        val response = ApiClient.defaultPool.client().editSource(
            source.mType, source.lang.id, syncer.buildSourceParam(source), syncer.buildFolderParam(source), syncer.buildFilterParam(source), source.name)
        withContext(Dispatchers.Main, TaskLauncher(response, syncer))
    }
}
