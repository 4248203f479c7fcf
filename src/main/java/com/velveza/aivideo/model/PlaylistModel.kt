/*
 * Builds request parameter maps for playlist operations, sends each one through getIndexResponse
 * from BaseModel, and turns the reply into a ConnectionResult with
 * AiVideoResponseParserTool.parse. Every request carries an "act" name and the session id, which
 * is read from LoginInfoProvider at call time, so a login must have set that sid before any call.
 * The two read methods unpack the reply's "msg" object into entity lists with the shared mGson
 * instance. The write methods return a MediaAction tagged with the same act name they sent. The
 * class declares no fields of its own, so each call stands alone.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.model.data.PlaylistData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

class PlaylistModel : BaseModel() {

    /**
     * Requests one page of playlists: start is the offset and count is the page size, so the
     * defaults fetch the first 100. The sort and filter values are passed to the server unchanged.
     */
    suspend fun getPlaylist(
        plType: Int = 0,
        visible: Boolean = true,
        start: Int = 0,
        count: Int = 100,
        orderBy: Int = 1,
        order: Int = 1
    ): ConnectionResult<PlaylistData> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "get_pls")
            put("sid", LoginInfoProvider.instance.sid)
            put("order_by", orderBy)
            put("order", order)
            put("start", start)
            put("count", count)
            put("pl_type", plType)
            put("visible", visible)
        }
        val response = getIndexResponse(param)
        // The lambda builds the success value from the parsed JSON. An exception thrown inside it
        // carries the error code and message the caller receives.
        return AiVideoResponseParserTool.parse(response) { json ->
            val lists = arrayListOf<PlaylistEntity>()
            // A reply with no "msg" object fails with code 9000 and never reaches the
            // list-building steps.
            val msg = json.optJSONObject("msg") ?: throw
            VelvezaConnectionException(9000, "null msg")
            // Falls back to -1 when the server omits "total", so a missing count can be told apart
            // from an empty result of 0. The value is the server's total, which may exceed the
            // number of entries on this page.
            val total = msg.optInt("total", -1)

            val playlistArray = msg.optJSONArray("lists") ?: throw
            VelvezaConnectionException(9319, "unable to get playlist")

            for (i in 0 until playlistArray.length()) {
                // Each array element is turned back into a JSON string and mapped to
                // PlaylistEntity by Gson. An empty "lists" array yields an empty list, not an
                // error.
                lists.add(mGson.fromJson(playlistArray[i].toString(), PlaylistEntity::class.java))
            }
            PlaylistData(total, lists)
        }
    }

    /**
     * Fetches the items of one playlist in a single request, since no paging parameters are sent.
     */
    suspend fun getPlaylistContent(plId: Long): ConnectionResult<MediaData> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "get_pl_items")
            put("sid", LoginInfoProvider.instance.sid)
            put("pl_id", plId)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) { json ->
            val lists = arrayListOf<PlaylistItemEntity>()
            val msg = json.optJSONObject("msg") ?: throw
            VelvezaConnectionException(9000, "null msg")
            val total = msg.optInt("total", -1)

            // Uses the key "items", where getPlaylist reads "lists". A missing array fails with
            // its own code, 9320.
            val playlistArray = msg.optJSONArray("items") ?: throw
            VelvezaConnectionException(9320, "unable to get playlist content")

            for (i in 0 until playlistArray.length()) {
                val item = mGson.fromJson(playlistArray[i].toString(), PlaylistItemEntity::class.java)
                // Items without their own group id take the id of their group
                if (item.gpId == -1) {
                    item.gpId = item.group.id
                }

                lists.add(item)
            }
            MediaData(total, lists)

        }
    }

    /**
     * Success ignores the reply body and only reports which action completed.
     */
    suspend fun deletePlaylist(plId: Long): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "del_pl")
            put("sid", LoginInfoProvider.instance.sid)
            put("pl_id", plId)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction("del_pl")
        }
    }

    /**
     * Name, type and visibility always travel together, so omitted plType and visible are still
     * sent as 0 and true.
     */
    suspend fun editPlaylist(plId: Long, name: String, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "edit_pl")
            put("sid", LoginInfoProvider.instance.sid)
            put("pl_id", plId)
            put("name", name)
            put("pl_type", plType)
            put("visible", visible)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction("edit_pl")
        }
    }

    suspend fun addPlaylist(name: String, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "add_pl")
            put("sid", LoginInfoProvider.instance.sid)
            put("name", name)
            put("pl_type", plType)
            put("visible", visible)
        }
        val response = getIndexResponse(param)
        // The first lambda maps failure codes before the result is returned. Only 450100 is
        // rewritten to the local code 9359; every other code and message passes through unchanged.
        return AiVideoResponseParserTool.parse(response, { code, msg ->
            // The server reports an already existing playlist as 450100
            when (code) {
                450100 -> ConnectionResult.Fail(9359, "Playlist already exist.")
                else -> ConnectionResult.Fail(code, msg)
            }

        }) {
            MediaAction("add_pl")
        }
    }

    /**
     * gpId defaults to 1 when not given, and files is forwarded as a single string exactly as
     * supplied.
     */
    suspend fun insertPlaylistItem(gpId: Int = 1, plId: Long, mId: Long, files: String): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "add_pl_item")
            put("sid", LoginInfoProvider.instance.sid)
            put("gp_id", gpId)
            put("pl_id", plId)
            put("m_id", mId)
            put("files", files)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction("add_pl_item")
        }
    }

    /**
     * The new position goes out under the "order" key and addresses the item by its own id plIId.
     */
    suspend fun editPlaylistItemPosition(plIId: Long, position: Int): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "edit_pl_item")
            put("sid", LoginInfoProvider.instance.sid)
            put("pl_i_id", plIId)
            put("order", position)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction("edit_pl_item")
        }
    }

    /**
     * Removes one entry by its item id plIId, not by playlist id.
     */
    suspend fun removePlaylistItem(plIId: Long): ConnectionResult<MediaAction> {
        val param = hashMapOf<String, Any>().apply {
            put("act", "del_pl_item")
            put("sid", LoginInfoProvider.instance.sid)
            put("pl_i_id", plIId)
        }
        val response = getIndexResponse(param)
        return AiVideoResponseParserTool.parse(response) {
            MediaAction("del_pl_item")
        }
    }
}
