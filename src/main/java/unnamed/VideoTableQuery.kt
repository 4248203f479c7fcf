/*
 * Loads one page of video rows, selected by page index and page size, into a shared holder.
 */
package unnamed

class VideoTableQuery(
    private val resultHolder: ListHolder,
    private val repository: DatabaseHandle,
    private val pageIndex: Int,
    private val pageSize: Int
) {

    /**
     * 監看 table_video 的查詢，並將第一筆結果存入 [resultHolder]。
     */
    suspend fun run() {
        val flow = repository.database.observeTables(
            arrayOf("table_video"),
            VideoPageCallable(pageIndex, pageSize, repository)
        )
        resultHolder.value = flow.firstSuspend()
    }
}
