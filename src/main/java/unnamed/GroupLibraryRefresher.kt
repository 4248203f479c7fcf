/*
 * Sends an edit of a group library source through an ApiPool. Its arguments come from the source's
 * own fields and from name, tag and url values the host resolves. The result then goes to
 * GroupLibrarySync on the main dispatcher.
 */
package unnamed

import com.velveza.aivideo.entities.data.GroupLibrarySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupLibraryRefresher(
    private val source: GroupLibrarySource,
    private val host: GroupLibraryHost,
) {
    suspend operator fun invoke() {
        val pool = ApiPool.acquire()
        val mType = source.mType
        val langId = source.lang.id
        val gpId = source.gpId
        val name = host.resolveName(source)
        val tag = host.resolveTag(source)
        val url = host.resolveUrl(source)
        val collections = source.name
        val result = pool.editSource(
            mType,
            langId,
            gpId,
            name,
            tag,
            url,
            collections,
        )

        // Only the sync step runs on Main; editSource runs on whatever dispatcher invoke was
        // called from.
        withContext(Dispatchers.Main) {
            GroupLibrarySync(result, host).invoke(this)
        }
    }
}
