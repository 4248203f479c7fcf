/*
 * Requests one media item's details from the server and passes the JSON reply to a ResponseHandler
 * wired to a MediaResponseCallback. The request is a text/plain body built from query parameters
 * that carry the session id, the entity's group and media ids, and ts_type=1 when the entity's
 * group has mType 1 or 3. A failed request prints its stack trace and nothing is handled. Replies
 * with ret 200 go to applyVideoMessage; any other ret goes to handleStatusResponse. IO, null and
 * JSON errors while reading the reply are caught and dropped.
 */
package unnamed

import android.content.Context
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.playback.MediaProvider
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import unnamed.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

suspend fun loadMediaInfo(
    downloadManager: DownloadManager,
    context: Context,
    entity: NasVideoEntity,
    apiKey: String,
) {
    // 准备API客户端
    val api = NetworkDefaults.createService(VideoApi::class.java, apiKey)
    // Must run before currentSid() so the sid is read from an initialized LoginManager.
    LoginManager.lock.ensureInitialized()
    val sid = LoginManager.currentSid()

    // 构建请求参数
    val params = hashMapOf(
        "act" to "get_m",
        "sid" to sid,
        "gp_id" to entity.gpId,
        "m_id" to entity.id,
        "content" to 1,
    )

    // 根据组类型设置ts_type参数
    val groupList = GroupProvider.instance.mGroupList
    // A null group list, or no group with this gpId, leaves ts_type out of the request.
    val group = groupList?.firstOrNull { it.gpId == entity.gpId }
    val needsTsType = group?.mType == 1 ||
            group?.mType == 3
    if (needsTsType) {
        params["ts_type"] = 1
    }

    // 构建请求体
    val requestBody = params.queryString.toRequestBody("text/plain".toMediaType())

    // 发送请求，失败时打印异常
    val response = try {
        api.request(requestBody)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    // 获取媒体信息
    val mediaProvider = MediaProvider.instance
    // The entity needs at least one file info; index 0 throws on an empty list.
    val mediaInfo = mediaProvider.getMediaInfo(entity.fileInfos[0].path)

    // 准备回调
    downloadManager.viewModel
    val callback = MediaResponseCallback(entity, mediaInfo, downloadManager, context, apiKey)
    val handler = ResponseHandler()
    // The same callback serves as both the success and the error target of the handler.
    handler.initFuture = callback
    handler.errorCallback = callback
    if (response == null) {
        downloadManager.viewModel
    }

    // 处理服务器响应
    response?.let { resp ->
        val stringBody = resp.c
        val filteredBody = resp.b
        try {
            // The filtered body is preferred; if both bodies are null, the !! throws a
            // NullPointerException, which the catch below absorbs.
            val jsonResult = filteredBody?.l() ?: stringBody!!.l()
            val jsonObject = JSONObject(jsonResult)

            // A reply without "ret" counts as 500 and goes to the status handler.
            if (jsonObject.optInt("ret", 500) == 200) {
                handler.applyVideoMessage(jsonObject)
            } else {
                handler.handleStatusResponse(jsonObject)
            }
        } catch (e: IOException) {
            e.message
        } catch (e: NullPointerException) {
            e.message
        } catch (e: JSONException) {
            e.message
        }
    }
}
