/*
 * HomeModel sends requests to the media server and turns their JSON replies into app entities.
 * Each method builds a parameter map, always with the session id from LoginInfoProvider, and sends
 * it through getIndexResponse, getSystemResponse or getConvertResponse. It then hands the reply to
 * AiVideoResponseParserTool.parse with a lambda that reads the "msg" object and deserializes items
 * with mGson. Missing "msg" or missing item arrays raise VelvezaConnectionException with a numeric
 * code. The favorite add and remove calls also change the favId of the entity passed in, so a
 * later removal knows which favorite to delete.
 */
package com.velveza.aivideo.model

import android.net.Uri
import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.model.data.CategoryData
import com.velveza.aivideo.model.data.GroupLibrarySourceData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each public method is a suspend function that makes exactly one request. The class holds no
 * fields of its own and changes only the entities it is given.
 */
class HomeModel : BaseModel() {
    /**
     * Sends the same "get_gp" request as getGroupLibrarySource but returns every group instead of
     * searching for one.
     */
    suspend fun getGroupList(): ConnectionResult<ArrayList<GroupLibrarySource>> {
        var map: HashMap<String, Any> = hashMapOf(
            "act" to "get_gp",
            "sid" to LoginInfoProvider.getInstance().sid
        )
        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            val jsonArray = jsonRsp.optJSONObject("msg")?.optJSONArray("groups")
                ?: throw VelvezaConnectionException(
                    9307,
                    "get library source failed"
                )

            val library = ArrayList<GroupLibrarySource>()
            for (i in 0 until jsonArray.length()) {
                // Each element is turned back into a string and parsed by Gson on its own, so the
                // list keeps the server's order.
                library.add(mGson.fromJson(jsonArray.get(i).toString(), GroupLibrarySource::class.java))
            }
            library
        }
    }

    /**
     * start is a zero-based offset and count is the page size, so the defaults ask for the first
     * 100 entries. Sort defaults here are 0, while the favorite, history and media list calls
     * default to 1.
     */
    suspend fun getCategoryList(
        gpID: Int,
        cat: Int,
        orderBy: Int = 0,
        order: Int = 0,
        start: Int = 0,
        count: Int = 100
    ): ConnectionResult<CategoryData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_cat",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpID,
            "cat" to cat,
            "order_by" to orderBy,
            "order" to order,
            "start" to start,
            "count" to count
        )
        val response = getIndexResponse(map)
        // Parsing goes to parseCategoryList, which receives the requested cat, this model and the
        // JSON reply.
        return AiVideoResponseParserTool.parse(response) { parseCategoryList(cat, this, it) }
    }

    /**
     * mType is passed both in the request and to parseFavorites, so the parser can tell which
     * media type it is reading.
     */
    suspend fun getFavorites(
        mType: Int,
        orderBy: Int = 1,
        order: Int = 1,
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): ConnectionResult<MediaData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_favor",
            "sid" to LoginInfoProvider.getInstance().sid,
            "m_type" to mType,
            "content" to content,
            "order" to order,
            "order_by" to orderBy,
            "start" to start,
            "count" to count
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { parseFavorites(mType, this, it) }
    }

    /**
     * Offset "start" is fixed at 0, so only the newest page of up to count history entries can be
     * fetched.
     */
    suspend fun getRecentPlayList(
        histType: Int,
        content: Int = 1,
        orderBy: Int = 1,
        order: Int = 1,
        count: Int = 100
    ): ConnectionResult<MediaData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_hist",
            "sid" to LoginInfoProvider.getInstance().sid,
            "order_by" to orderBy,
            "order" to order,
            "start" to 0,
            "count" to count,
            "content" to content,
            "hist_type" to histType
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val historyList = ArrayList<HistoryEntity>()
            val msg = jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // Uses -1 when "total" is absent, so callers can tell a missing count from an empty
            // history.
            val total = msg.optInt("total", -1)
            val jArr = msg.optJSONArray("history") ?: throw VelvezaConnectionException(9303, "get media list failed")
            for (i in 0 until jArr.length()) {
                val info = mGson.fromJson(jArr.get(i).toString(), HistoryEntity::class.java)
                // Overwrites whatever gpId Gson set with the nested group's id, converted by
                // toInt().
                info.gpId = info.group.id.toInt()
                historyList.add(info)
            }
            MediaData(total, historyList)
        }
    }

    /**
     * filter and key are always sent, as empty strings when not given.
     */
    suspend fun getMediaList(
        gpID: Int,
        orderBy: Int = 1,
        order: Int = 1,
        filter: String = "",
        start: Int = 0,
        count: Int = 100,
        key: String = ""
    ): ConnectionResult<MediaData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_m_list",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpID,
            "filter" to filter,
            "key" to key,
            "order_by" to orderBy,
            "order" to order,
            "start" to start,
            "count" to count
        )
        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val mediaMovieList = ArrayList<NasVideoEntity>()
            val msg = jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // Like the other list calls, total is -1 when the server omits it.
            val total = msg.optInt("total", -1)
            val jArr = msg.optJSONArray("media") ?: throw VelvezaConnectionException(9302, "get favorite list failed")
            for (i in 0 until jArr.length()) {
                val info = mGson.fromJson(jArr.get(i).toString(), NasVideoEntity::class.java)
                // A gpId of -1 means the item arrived without a group, so it takes the requested
                // one. For example, with gpID 3 an item parsed with -1 becomes 3, while an item
                // parsed with 7 stays 7.
                if (info.gpId == -1)
                    info.gpId = gpID
                mediaMovieList.add(info)
            }

            MediaData(total, mediaMovieList)
        }
    }

    /**
     * mId is sent as "ts_id" and sNo selects the season within it.
     */
    suspend fun getSeasonDetail(
        gpId: Int,
        mId: Long,
        sNo: Int
    ): ConnectionResult<MediaData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_s_detl",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpId,
            "ts_id" to mId,
            "s_no" to sNo
        )
        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val msgObj = jsonRsp.optJSONObject("msg")
                ?: throw VelvezaConnectionException(
                    9000,
                    "null msg"
                )

            val episodesJsonArray = msgObj.optJSONArray("episodes")
                ?: throw VelvezaConnectionException(9306, "get season detail list failed")

            val episodesArray = ArrayList<EpisodeVideoEntity>()
            for (i in 0 until episodesJsonArray.length()) {
                val item = mGson.fromJson(episodesJsonArray.get(i).toString(), EpisodeVideoEntity::class.java)
                // Fills a missing group id with the requested gpId, following the same -1 rule as
                // getMediaList.
                if (item.gpId == -1)
                    item.gpId = gpId

                item?.let {
                    episodesArray.add(item)
                }
            }

            // Total is always 0 here, so callers get no count to page with and must use the list
            // size.
            MediaData(0, episodesArray)
        }
    }

    /**
     * The Boolean result comes from isGroupDeleted reading the reply.
     */
    suspend fun deleteGroup(groupId: Int): ConnectionResult<Boolean> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "del_gp",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to groupId
        )
        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { isGroupDeleted(it) }
    }

    /**
     * Fetches all groups and keeps only the one whose gpId matches.
     */
    suspend fun getGroupLibrarySource(
        gpId: Int
    ): ConnectionResult<GroupLibrarySourceData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_gp",
            "sid" to LoginInfoProvider.getInstance().sid
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val src = GroupLibrarySourceData()
            val msgObj = jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            val jsonArray = msgObj.optJSONArray("groups")
                ?: throw VelvezaConnectionException(
                    9307,
                    "get library source failed"
                )

            for (i in 0 until jsonArray.length()) {
                val tmp = mGson.fromJson(jsonArray.get(i).toString(), GroupLibrarySource::class.java)
                // Stops at the first match, returning from the parse lambda only. For example,
                // with groups 1, 2 and 5, asking for 2 returns the second group, and asking for 9
                // falls through to the empty GroupLibrarySourceData.
                if (tmp.gpId == gpId) {
                    return@parse GroupLibrarySourceData(tmp)
                }
            }

            src
        }
    }

    /**
     * Works out ts_type from the entity's kind and then loads full media info with content 1,
     * using groupType as the group id.
     */
    suspend fun prepareCollectEpisodes(
        entity: NasVideoEntity,
        groupType: Int,
        searchStage: Int = 0
    ): ConnectionResult<MediaData> {
        var tsType = 0
        // History entries always use 1. Search results use 1 unless searchStage is 1, and
        // everything else uses 0. For example, a SearchInfo with searchStage 0 gives 1, and the
        // same item with searchStage 1 gives 0.
        tsType = if (entity is HistoryEntity) {
            1
        } else if (entity is SearchInfo && searchStage != 1) {
            1
        } else {
            0
        }

        return getMediaInfo(groupType, entity.id, 1, tsType)
    }

    /**
     * tsType -1 means "not given".
     */
    suspend fun getMediaInfo(
        gpId: Int,
        mId: Long,
        content: Int,
        tsType: Int = -1
    ): ConnectionResult<MediaData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_m",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpId,
            "m_id" to mId,
            "content" to content
        )

        // The "ts_type" key is left out entirely for -1, yet parseMediaInfo still receives the raw
        // tsType, including -1.
        if (tsType != -1)
            map["ts_type"] = tsType

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(
            response,
            { parseMediaInfo(tsType, this, mId, gpId, it) }
        )
    }

    //#region system file api
    suspend fun getSambaFileList(
        showHome: Boolean = true,
        onlyDir: Boolean = false,
        path: String = ""
    ): ConnectionResult<MediaData> {
        // The path is percent-encoded with Uri.encode before sending.
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_samba_file_list",
            "sid" to LoginInfoProvider.getInstance().sid,
            "showhome" to showHome,
            "onlydir" to onlyDir,
            "path" to Uri.encode(path, "utf-8")
        )

        // Goes to the system endpoint instead of the index endpoint used by the library calls.
        val response = getSystemResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val mediaMovieList = ArrayList<SystemFileEntity>()
            val msg = jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // Total comes from "all" and counts every entry the server reports, not only those
            // kept after filtering below.
            val total = msg.optInt("all", -1)
            val jArr = msg.optJSONArray("data") ?: throw VelvezaConnectionException(9315, "unable to get explorer list")

            for (i in 0..jArr.length()) {
                // Entries that aren't JSON objects return null from optJSONObject and are skipped
                // by ?.let.
                msg.optJSONArray("data")?.optJSONObject(i)?.let { movieJson ->
                    val movie = mGson.fromJson(movieJson.toString(), SystemFileEntity::class.java)
                    // modifyTimeSecond is in seconds and is multiplied by 1000 for milliseconds,
                    // so 1700000000 becomes 1700000000000. The text uses the device's default
                    // locale and time zone.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    movie.releaseDatetime = sdf.format(movie.modifyTimeSecond * 1000L)
                    movie.title = movie.fileName
                    // Each file gets a single FileInfo holding its physical path, and its title
                    // and size are copied from the file name and file size.
                    movie.fileInfos = arrayListOf<FileInfo>(
                        FileInfo(
                            path = movie.physicalPath
                        )
                    )
                    movie.size = movie.fileSize

                    // Keeps directories and files that checkVideoFile accepts and drops everything
                    // else, so the list can be shorter than total.
                    if (checkVideoFile(movie) || movie.isDir == 1)
                        mediaMovieList.add(movie)
                }
            }

            MediaData(total, mediaMovieList)
        }
    }
    //#endregion

    //#region Media Action
    suspend fun addConvertTask(
        entity: SystemFileEntity,
        pq: String,
        format: String
    ): ConnectionResult<MediaAction> {
        // Both paths are sent unencoded, unlike addSmartFolder, which URL-encodes them.
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "add_task",
            "sid" to LoginInfoProvider.getInstance().sid,
            "pq" to pq,
            "output_format" to format,
            "path" to entity.physicalPath,
            "samba_path" to entity.filePath
        )

        val response = getConvertResponse(map)
        // Failures go to convertTaskFailure with the server code and message. Success goes to
        // convertTaskMedia with the entity and the action name.
        return AiVideoResponseParserTool.parse(
            response,
            { code, msg -> convertTaskFailure(code, msg) },
            { convertTaskMedia(it, entity, "add_task") }
        )
    }

    suspend fun addSmartFolder(
        entity: SystemFileEntity,
        pq: String,
        format: String
    ): ConnectionResult<MediaAction> {
        // URLEncoder turns spaces into "+" and encodes "/" as well, so the folder paths reach the
        // server fully escaped.
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "add_source",
            "sid" to LoginInfoProvider.getInstance().sid,
            "pq" to pq,
            "output_format" to format,
            "folder_path" to URLEncoder.encode(entity.physicalPath, "utf-8"),
            "samba_folder_path" to URLEncoder.encode(entity.filePath, "utf-8")
        )

        val response = getConvertResponse(map)
        return AiVideoResponseParserTool.parse(
            response,
            { code, msg -> smartFolderFailure(code, msg) },
            { smartFolderMedia(it, "add_source") }
        )
    }

    suspend fun addToFavorite(
        entity: Any,
        gpID: Int,
        tsType: Int = -1
    ): ConnectionResult<MediaAction> {
        // Only a NasVideoEntity can supply an id, and any other type keeps -1.
        var mId: Long = -1
        if (entity is NasVideoEntity)
            mId = entity.id.toLong()

        // Throws code 9009 before any request is sent, so the caller sees an exception rather than
        // a failed ConnectionResult. An entity whose own id is -1 is rejected the same way.
        if (mId == (-1).toLong())
            throw VelvezaConnectionException(9009, "param incorrect")

        val map: HashMap<String, Any> = hashMapOf(
            "act" to "add_favor",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpID,
            "m_id" to mId
        )

        // ts_type is always present, as an empty string when no type was given.
        if (tsType != -1)
            map["ts_type"] = tsType
        else
            map["ts_type"] = ""

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            val msgObj = jsonRsp.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
            // optLong yields 0 when "fav_id" is missing. That 0 is stored and later passes
            // removeFromFavorite's -1 check.
            val favID = msgObj.optLong("fav_id")

            // Saves the new favorite id on the entity so removeFromFavorite can send it later.
            updateFavId(entity, favID)

            MediaAction("add_favor")
        }
    }

    suspend fun removeFromFavorite(
        entity: Any,
        mType: Int
    ): ConnectionResult<MediaAction> {
        var favId: Long = -1

        // 取得fav_id
        if (entity is NasVideoEntity)
            // favId must already be set, normally by addToFavorite or by the server data the
            // entity was parsed from.
            favId = entity.favId

        if (favId == (-1).toLong())
            throw VelvezaConnectionException(9009, "param incorrect")

        val map: HashMap<String, Any> = hashMapOf(
            "act" to "del_favor",
            "sid" to LoginInfoProvider.getInstance().sid,
            "fav_id" to favId,
            "m_type" to mType
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { jsonRsp ->
            updateFavId(entity, -1)
            MediaAction("del_favor")
        }
    }
    //#endregion

    private fun checkVideoFile(fileInfo: SystemFileEntity): Boolean {
        // Directories are rejected here, and getSambaFileList adds them through its own isDir
        // check.
        if (fileInfo.isDir == 1)
            return false

        // Lowercasing lets "MKV" or "Mp4" match the lowercase entries. For example, "MP4" becomes
        // "mp4" and returns true.
        val extension = fileInfo.extensionType.lowercase()
        when (extension) {
            "qt" -> return true
            "rm" -> return true
            "ts" -> return true
            "3g2" -> return true
            "3gp" -> return true
            "amv" -> return true
            "api" -> return true
            "asf" -> return true
            "avi" -> return true
            "f4a" -> return true
            "f4b" -> return true
            "drc" -> return true
            "f4p" -> return true
            "f4v" -> return true
            "flv" -> return true
            "m2t" -> return true
            "m2v" -> return true
            "m4a" -> return true
            "m4v" -> return true
            "mkv" -> return true
            "mng" -> return true
            "mp4" -> return true
            "mov" -> return true
            "mpg" -> return true
            "mts" -> return true
            "mxf" -> return true
            "nsv" -> return true
            "ogg" -> return true
            "ogv" -> return true
            "roq" -> return true
            "svi" -> return true
            "viv" -> return true
            "vob" -> return true
            "wma" -> return true
            "wmv" -> return true
            "yuv" -> return true
            "m2ts" -> return true
            "mpeg" -> return true
            "rmvb" -> return true
            "webm" -> return true
        }

        // Any extension not listed, including an empty one, is not treated as video.
        return false
    }

    /**
     * Only NasVideoEntity has a favId to update, and entities of any other type are left
     * unchanged.
     */
    private fun updateFavId(entity: Any, favId: Long) {
        when (entity) {
            is NasVideoEntity -> {
                entity.favId = favId
                return
            }
        }
    }
}
