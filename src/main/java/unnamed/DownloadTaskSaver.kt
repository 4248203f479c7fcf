/*
 * Fills request parameters for the video, posts them through a loader and turns the JSON reply
 * into a DownloadTaskEntity that is emitted to the collector. A failed fetch, a missing body or a
 * reply without a msg object each end in one null emission. The video is changed in place along
 * the way: its size always, and for system files its media info, first file duration and release
 * time.
 */
package unnamed

import android.content.Context
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// Requests the media details of the video and emits a download task for it, or null when they are missing.
class DownloadTaskSaver(
    private val manager: DownloadManager,
    private val context: Context,
    private val video: NasVideoEntity,
    private val url: String,
) {
    suspend fun save(collector: FlowCollector<DownloadTaskEntity?>) {
        val loader = DownloadLoaderHolder.get(DownloadLoader::class.java, url) as DownloadLoader
        val requestParams = RequestParams()
        // The builder fills requestParams in place on the IO dispatcher, and the request body is
        // serialized only after it returns.
        withContext(Dispatchers.IO) { RequestParamsBuilder(requestParams, video).build() }
        val requestBody = JsonUtils.toJson(requestParams.params).toRequestBody("text/plain".toMediaTypeOrNull())
        // Any exception from fetch is printed and handled like a missing reply, so the collector
        // gets null instead of the method throwing.
        val response = try {
            loader.fetch(requestBody)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val body = response?.body()
        if (body != null) {
            // Only the msg object of the reply is used, and the body string is read once here.
            val jsonObject = JSONObject(body.string()).optJSONObject("msg")
            if (jsonObject != null) {
                // optLong gives 0 when size is absent, so the video's size is then set to 0.
                video.size = jsonObject.optLong("size")
                if (video is SystemFileEntity) {
                    val mediaInfo = JsonMapper.parse(MediaInfo::class.java, Gson(), jsonObject.toString()) as MediaInfo
                    video.mediaInfo = mediaInfo
                    video.fileInfos[0].duration = mediaInfo.length
                    // modifyTimeSecond is scaled to milliseconds before formatting, so 1700000000
                    // becomes 1700000000000 ms.
                    video.releaseDatetime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(Date(video.modifyTimeSecond * 1000L))
                }
                val downloadTaskEntity = DownloadTaskEntity()
                // ensureInitialized runs before each LoginManager read, and a missing host id or
                // server name falls back to an empty string.
                LoginManager.state.ensureInitialized()
                downloadTaskEntity.hostid = LoginManager.loginInfo?.hostId ?: ""
                LoginManager.state.ensureInitialized()
                downloadTaskEntity.userid = LoginManager.getCurrentAccount()
                LoginManager.state.ensureInitialized()
                downloadTaskEntity.hostname = LoginManager.loginInfo?.serverName ?: ""
                val path = video.fileInfos[0].path
                val separator = File.separator
                // fromPath is the parent directory of the first file, so /volume1/Video/a.mp4
                // gives /volume1/Video.
                var fromPath = path.substring(0, path.lastIndexOf(separator))
                // Drops the leading volume or share segment
                if (fromPath.startsWith("/volume") || fromPath.startsWith("/share")) {
                    val trimmedPath = fromPath.substring(1)
                    // Dropping the first slash and cutting at the next separator turns
                    // /volume1/Video into volume1/Video and then /Video.
                    fromPath = trimmedPath.substring(trimmedPath.indexOf(separator))
                }
                downloadTaskEntity.fromid = fromPath.trim()
                val filePath = video.fileInfos[0].path
                // The target file name is everything after the last slash, so /volume1/Video/a.mp4
                // gives a.mp4.
                downloadTaskEntity.tofilename = filePath.substring(filePath.lastIndexOf("/") + 1)
                downloadTaskEntity.splitsize = "1"
                downloadTaskEntity.filevideo = Gson().toJson(video)
                downloadTaskEntity.filevideo_size = video.size.toString()
                val parentPath = filePath.substring(0, filePath.lastIndexOf("/"))
                // The device name is looked up from the file's parent directory, split at "/"
                // rather than at File.separator.
                downloadTaskEntity.deviceName = ContextHelper.getDeviceName(context, parentPath)
                downloadTaskEntity.queuetype = "AiVideo"
                downloadTaskEntity.retry = "0"
                downloadTaskEntity.status = "wait"
                // releaseDatetime is parsed back with the same pattern to give an epoch
                // millisecond sort key, and upDateSort records the current time.
                val releaseDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(video.releaseDatetime)
                downloadTaskEntity.releaseDateSort = releaseDate?.time.toString()
                downloadTaskEntity.upDateSort = System.currentTimeMillis().toString()
                downloadTaskEntity.kind = "video"
                collector.emit(downloadTaskEntity)
            } else {
                // When the reply has no msg object, the collector gets null and no task is built.
                manager.delegate
                collector.emit(null)
            }
        } else {
            manager.delegate
            collector.emit(null)
        }
    }
}
