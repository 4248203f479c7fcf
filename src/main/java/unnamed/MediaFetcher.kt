/*
 * Loads one page of media in one of two modes, fixed by the constructor used: the Context
 * constructor reads videos from the local Room database, and the String constructor merges the
 * results of three server searches. loadItems picks the mode from `mode` and returns a PageResult
 * whose count is the number of items gathered. Both page-key methods return null, so no previous
 * or next page is offered. invalidateWith also branches on `mode`.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.connection.kt.VelvezaConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaFetcher : PagedLoader<PageResult> {
    @Throws(VelvezaConnectionException::class)
    override suspend fun loadItems(i: Int, i2: Int): PageResult {
        return when (mode) {
            0 -> loadMedia(context as Context, page, size)
            else -> searchMedia(context as String, page, size)
        }
    }

    override suspend fun collectItems(page: PageResult) = ArrayList(page.items)

    /**
     * Returns the PageResult's count. Both loaders set it to the item list's size.
     */
    override suspend fun transformItems(page: PageResult): Int? {
        return page.count
    }

    override fun prevPageKey(i: Int, i2: Int, i3: Int): Int? = null

    override fun nextPageKey(i: Int, i2: Int): Int? = null

    /**
     * Returns null in database mode; in search mode the call goes to the inherited implementation.
     */
    override fun invalidateWith(event: Event): Event? {
        return when (mode) {
            0 -> null
            else -> super.invalidateWith(event)
        }
    }

    private fun ignoreResult(event: Event) {

    }

    override fun onInvalidated(event: Event) {
    }

    // 0: loads from the local database, context holds a Context; 1: server search, context holds the search key
    val mode: Int
    val context: Any
    val page: Int
    val size: Int

    constructor(context: Context, page: Int, size: Int) : super() {
        this.mode = 0
        this.context = context
        this.page = page
        this.size = size
    }

    @Throws(VelvezaConnectionException::class)
    suspend fun searchMedia(query: String, page: Int, size: Int): PageResult {
        // The three searches differ only in the third argument (0, 2, then 3) and run one after
        // another, each awaited before the next starts.
        val sv1 = ApiClient.getInstance().searchItems(page, size, 0, 100, 1, query, "[3,4,5]").awaitResult() as Map<String, Any>
        val sv2 = ApiClient.getInstance().searchItems(page, size, 2, 100, 1, query, "[3,4,5]").awaitResult() as Map<String, Any>
        val sv3 = ApiClient.getInstance().searchItems(page, size, 3, 100, 1, query, "[3,4,5]").awaitResult() as Map<String, Any>
        val mediaItems = ArrayList<SearchInfo>()
        mediaItems.addAll(sv1["list"] as List<SearchInfo>)
        mediaItems.addAll(sv2["list"] as List<SearchInfo>)
        mediaItems.addAll(sv3["list"] as List<SearchInfo>)
        // Concatenates the three lists in call order. For example, 10, 8 and 0 hits give a count
        // of 18.
        return PageResult(mediaItems.size, mediaItems)
    }

    suspend fun loadMedia(context: Context, page: Int, size: Int): PageResult {
        val mediaItems = ArrayList<Media>()
        // Builds a new database instance on every call. The finally block below closes it once the
        // query finishes or throws.
        val db = Room.databaseBuilder(context.applicationContext, MediaDatabase::class.java, "AiVideoMediaDatabase.db").build()
        val dao = db.videoDao()
        var videos: List<Videos>? = null
        withContext(Dispatchers.IO) {
            try {
                videos = dao.getVideos(page, size)
            } finally {
                db.close()
            }
        }
        // When the query leaves videos null, an empty PageResult is returned.
        val videoList = videos ?: return PageResult()
        withContext(Dispatchers.IO) {
            for (video in videoList) {
                // Fills only id, path, name, title and category from each row; the other fields
                // get null, zero or Uri.EMPTY.
                mediaItems.add(Media(video.id, video.path, Uri.EMPTY, video.name, null, null, null, null, null, null, video.title, video.category, null, null, 0, 0, 0, 0, 0, 0, null, 0, 0, null, null, null, null, null, null, null, null, null as CodecType?, null))
            }
        }
        return PageResult(mediaItems.size, mediaItems)
    }

    constructor(query: String, page: Int, size: Int) : super() {
        this.mode = 1
        this.context = query
        this.page = page
        this.size = size
    }


}
