/*
 * Wraps the share-link actions of the server's index endpoint: listing, creating, editing and
 * deleting links. Each method builds a parameter map holding an action name and the session id
 * from LoginInfoProvider, sends it through getIndexResponse, and hands the reply to
 * AiVideoResponseParserTool.parse with a lambda that reads the "msg" object. A missing "msg"
 * raises VelvezaConnectionException with code 9000 in every method. Listing, creating and editing
 * also use their own codes, 9327, 9328 and 9329, for a missing link list or a link that cannot be
 * parsed.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.data.Sharelink
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.model.data.SharelinkData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import org.json.JSONArray
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SharelinkModel : BaseModel() {

    /**
     * Returns the reported total together with the links parsed from the "links" array of the
     * reply.
     */
    suspend fun getSharelinkList(
        slType: Int = 1
    ): ConnectionResult<SharelinkData> {
        val params = hashMapOf<String, Any>(
            "act" to "get_sls",
            "sid" to LoginInfoProvider.getInstance().sid,
            "sl_type" to slType
        )
        return AiVideoResponseParserTool.parse(getIndexResponse(params)) { responseJson ->
            val msgJson = responseJson.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")

            // A value of -1 tells an absent "total" apart from a real count of zero.
            val total: Int = msgJson.optInt("total", -1)
            val linksJson: JSONArray = msgJson.optJSONArray("links")
                ?: throw VelvezaConnectionException(
                    9327,
                    "unable to get sharelink list"
                )
            val linkList = ArrayList<Sharelink>()
            // Each entry is turned back into a string and parsed by Gson, and its type is taken
            // from the request's slType. For example, a call with slType 2 marks every link in the
            // result as type 2.
            for (i in 0 until linksJson.length()) {
                val sharelink: Sharelink =
                    mGson.fromJson(linksJson.get(i).toString(), Sharelink::class.java)
                sharelink.shareLinkType = slType
                linkList.add(sharelink)
            }
            SharelinkData(total, linkList)
        }
    }

    /**
     * The name is URL-encoded as UTF-8, which is where the declared exception comes from, while
     * expiryDateTime is sent exactly as given.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun createShareLink(
        slType: Int = 1,
        protocol: Int = 1,
        shareTo: Int = 0,
        name: String,
        expiryDateTime: String,
        gpId: Int = -1,
        mId: Long = -1,
        plId: Long = -1,
        files: String = ""
    ): ConnectionResult<SharelinkData> {
        val params = hashMapOf<String, Any>(
            "act" to "add_sl",
            "sid" to LoginInfoProvider.getInstance().sid,
            "sl_type" to slType,
            "name" to URLEncoder.encode(name, "utf-8"),
            "expiry_datetime" to expiryDateTime,
            "protocol" to protocol,
            "share_to" to shareTo
        )
        // Without a group id the link shares a playlist, otherwise files of a media item
        if (gpId == -1)
            // With the default gpId of -1, only pl_id is sent and mId and files are ignored. For
            // example, gpId 5 sends gp_id 5 along with m_id and files, and sends no pl_id.
            params["pl_id"] = plId
        else {
            params["gp_id"] = gpId
            params["m_id"] = mId
            params["files"] = files
        }

        return AiVideoResponseParserTool.parse(getIndexResponse(params)) { responseJson ->
            val msgJson = responseJson.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")
            // The new link is read from the same "msg" object that was checked just above.
            val sharelink = mGson.fromJson(msgJson.toString(), Sharelink::class.java)
                ?: throw VelvezaConnectionException(
                    9328,
                    "unable to create sharelink"
                )
            SharelinkData(sharelink = sharelink)
        }
    }

    /**
     * Builds the same request as createShareLink but with the existing sl_id. None of pl_id,
     * gp_id, m_id or files is sent.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun editShareLink(
        slType: Int = 1,
        slId: Long,
        protocol: Int = 1,
        shareTo: Int = 0,
        name: String,
        expiryDateTime: String
    ): ConnectionResult<SharelinkData> {
        val params = hashMapOf<String, Any>(
            "act" to "edit_sl",
            "sid" to LoginInfoProvider.getInstance().sid,
            "sl_type" to slType,
            "sl_id" to slId,
            "name" to URLEncoder.encode(name, "utf-8"),
            "expiry_datetime" to expiryDateTime,
            "protocol" to protocol,
            "share_to" to shareTo
        )

        return AiVideoResponseParserTool.parse(getIndexResponse(params)) { responseJson ->
            val msgJson = responseJson.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")
            val sharelink = mGson.fromJson(msgJson.toString(), Sharelink::class.java)
                ?: throw VelvezaConnectionException(
                    9329,
                    "unable to edit sharelink"
                )
            SharelinkData(sharelink = sharelink)
        }
    }

    suspend fun deleteSharelink(
        slType: Int = 1,
        slId: Long
    ): ConnectionResult<MediaAction> {
        val params = hashMapOf<String, Any>(
            "act" to "del_sl",
            "sid" to LoginInfoProvider.getInstance().sid,
            "sl_type" to slType,
            "sl_id" to slId
        )

        // The result only records the action name; "msg" is checked for presence, but its contents
        // are never read.
        val actionName = "del_sl"
        return AiVideoResponseParserTool.parse(getIndexResponse(params)) { responseJson ->
            responseJson.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")
            // The labeled return leaves only the parse lambda and supplies its result.
            return@parse MediaAction(actionName)
        }
    }
}
