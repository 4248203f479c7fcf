/*
 * Wraps the settings-related server actions for users, source languages, media source groups,
 * scanning and the converter. Each method builds a parameter map with an "act" name and the
 * session id from LoginInfoProvider. It sends the map through one of the BaseModel response
 * helpers (auth, index, convert or event) and gives the response to
 * AiVideoResponseParserTool.parse, whose lambda turns the JSON "msg" object into a typed result or
 * throws VelvezaConnectionException. The two converter setters call checkEvent inside their parse
 * lambdas, and waitScanEvent polls the same event feed for a named scan event; both pollers call
 * themselves again from the next event number. Creating a group also writes the returned group id
 * into SourceLibraryProvider's shared groupLibSource.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.config.EventData
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.PermissionData
import com.velveza.aivideo.model.data.LanguageData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import com.velveza.aivideo.utilities.EventProcessNotCompleteFail
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider

class SettingModel : BaseModel() {

    /**
     * Reads the "users" array under "msg" and maps each element to PermissionData with Gson by
     * turning the element back into a JSON string first; a missing "msg" and a missing array both
     * throw code 9361, while an empty array gives an empty list.
     */
    suspend fun getUsers(): ConnectionResult<List<PermissionData>> {
        val hmParams = hashMapOf(
            "act" to "get_users",
            "sid" to LoginInfoProvider.getInstance().sid
        )
        // Uses the auth endpoint, while every other request in this class goes through the index,
        // convert or event helpers.
        val response = getAuthResponse(hmParams)
        val result = AiVideoResponseParserTool.parse(response) { it ->
            val jAlbums = it.optJSONObject("msg")?.optJSONArray("users")
            if (jAlbums == null) {
                throw VelvezaConnectionException(9361, "not able to get users")
            } else {
                val result = ArrayList<PermissionData>()
                for (i in 0 until jAlbums.length()) {
                    val data = mGson.fromJson(jAlbums.get(i).toString(), PermissionData::class.java)
                    result.add(data)
                }
                return@parse result
            }
        }

        return result
    }

    /**
     * source
     */
    suspend fun getLanguages(): ConnectionResult<LanguageData> {
        val hmParams = hashMapOf(
            "act" to "get_langs",
            "sid" to LoginInfoProvider.getInstance().sid
        )
        val response = getIndexResponse(hmParams)
        val result = AiVideoResponseParserTool.parse(response) { json ->
            val jMsg = json.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000,
                "null msg"
            )
            // A missing "msg" throws code 9000 and a missing "langs" array throws 9342, so a
            // caller can tell the two cases apart.
            val jArray = jMsg.optJSONArray("langs")
                ?: throw VelvezaConnectionException(9342, "unable to get source languages");
            val itemList = ArrayList<Language>()
            for (idx in 0 until jArray.length()) {
                // An element that Gson maps to null, such as a JSON null, is skipped instead of
                // added, so the list can be shorter than the array.
                val gsonItem = (mGson.fromJson(jArray.get(idx).toString(), Language::class.java)) ?: continue
                itemList.add(gsonItem)
            }
            return@parse LanguageData(itemList)
        }
        return result
    }

    /**
     * Creates a group; a response without "msg" still yields MediaAction("add_gp"), but the shared
     * group source is then left unchanged.
     */
    suspend fun addGroupSource(
        mType: Int,
        lang: Int,
        accessible: String,
        editable: String,
        sources: String,
        name: String
    ): ConnectionResult<MediaAction> {
        val hmParams = hashMapOf(
            "act" to "add_gp",
            "sid" to LoginInfoProvider.getInstance().sid,
            "m_type" to mType,
            "lang" to lang,
            "accessible" to accessible,
            "editable" to editable,
            "sources" to sources,
            "name" to name
        )
        val response = getIndexResponse(hmParams)
        val result = AiVideoResponseParserTool.parse(response) { json ->
            val jMsg = json.optJSONObject("msg")

            if (jMsg != null) {
                // optInt gives 0 when "gp_id" is absent, and that 0 is still stored.
                val gpId = jMsg.optInt("gp_id")
                // The safe call stores nothing when groupLibSource is null, so the id is only kept
                // if a group source was set up before this call.
                SourceLibraryProvider.instance.groupLibSource?.gpId = gpId
            }
            return@parse MediaAction("add_gp")
        }
        return result
    }

    suspend fun editGroupSource(
        mType: Int,
        lang: Int,
        gpId:Int,
        accessible: String,
        editable: String,
        sources: String,
        name: String
    ): ConnectionResult<MediaAction> {
        val hmParams = hashMapOf(
            "act" to "edit_gp",
            "sid" to LoginInfoProvider.getInstance().sid,
            "m_type" to mType,
            "lang" to lang,
            "gp_id" to gpId,
            "accessible" to accessible,
            "editable" to editable,
            "sources" to sources
        )
        // groups 1, 2 and 3 are not renamed
        if(gpId != 1 && gpId != 2 && gpId != 3) {
            hmParams["name"] = name
        }
        // The parse lambda ignores the JSON, so the result only names the action and carries no
        // data from the server.
        val response = getIndexResponse(hmParams)
        val result = AiVideoResponseParserTool.parse(response) { json ->
            return@parse MediaAction("edit_gp")
        }
        return result
    }

    /**
     * rescan defaults to false; the response body is not read, so scan progress has to be checked
     * separately, for example through the event feed.
     */
    suspend fun scanSource(gpId: Int, path:String, rescan:Boolean = false): ConnectionResult<MediaAction> {
        val hmParams = hashMapOf(
            "act" to "scan_src",
            "sid" to LoginInfoProvider.getInstance().sid,
            "gp_id" to gpId,
            "src_path" to path,
            "rescan" to rescan
        )
        val response = getIndexResponse(hmParams)
        val result = AiVideoResponseParserTool.parse(response) { json ->
            return@parse MediaAction("scan_src")
        }
        return result
    }

    /**
     * convert
     */
    suspend fun setConverterSaveDestination(
        option: Int = 0,
        dest: String
    ): ConnectionResult<MediaAction> {
        val hmParams = hashMapOf(
            "act" to "set_dest",
            "sid" to LoginInfoProvider.getInstance().sid,
            "option" to option,
            "dest" to dest
        )
        val response = getConvertResponse(hmParams)
        // The result comes from checkEvent, so this call does not finish until the event feed
        // reports a converter event with event_id 0, or the polling fails.
        val result = AiVideoResponseParserTool.parse(response) { json ->
            return@parse checkEvent("set_dest")
        }

        return result
    }

    suspend fun setConvertSchedule(
        enable: Boolean,
        start: String,
        end: String
    ): ConnectionResult<MediaAction> {
        val hmParams = hashMapOf(
            "act" to "set_schedule",
            "sid" to LoginInfoProvider.getInstance().sid,
            "enable" to enable,
            "start" to start,
            "end" to end
        )
        val response = getConvertResponse(hmParams)
        // Same pattern as setConverterSaveDestination: the schedule result waits on checkEvent
        // before it returns.
        val result = AiVideoResponseParserTool.parse(response) { json ->
            return@parse checkEvent("set_schedule")
        }

        return result
    }

    /**
     * Polls the event feed from startNo and succeeds once any event whose service string contains
     * service has a data.name equal to keyword. For example, with startNo 0, a server last_no of
     * 41 and no match, the next request uses start_no 42.
     */
    @Throws(VelvezaConnectionException::class)
    suspend fun waitScanEvent(service: String, keyword: String, startNo: Long = 0): ConnectionResult<Boolean> {

        val hmParams = hashMapOf(
            "act" to "get_event",
            "sid" to LoginInfoProvider.getInstance().sid,
            "start_no" to startNo
        )
        val response = getEventResponse(hmParams)

        val result = AiVideoResponseParserTool.parse(response) { json ->
            val jMsg = json.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000,
                "null msg"
            )
            // A missing "last_no" falls back to startNo, so the next poll starts at startNo + 1.
            val iLastNO = jMsg.optLong("last_no",startNo)
            val jEvents = jMsg.optJSONArray("events") ?: throw VelvezaConnectionException(
                9334,
                "unable to get event process"
            )

            var finishedProcess = false
            for (idx in 0 until jEvents.length()) {
                val data = mGson.fromJson(jEvents.get(idx).toString(), EventData::class.java)
                if(data.service.contains(service) ) {
                    val name = data.data.name
                    // Events with an empty name are never matched, so an empty keyword can never
                    // end the wait.
                    if(name.length > 0) {
                        if ( name == keyword) {
                            finishedProcess = true
                        }
                    }
                }
            }
            if (finishedProcess) {
                return@parse ConnectionResult.Success(true)
            } else {
                return@parse EventProcessNotCompleteFail(iLastNO + 1, -1, "")
            }
        }
        // A not-complete result calls this method again right away with the carried index; any
        // other failure throws 9334.
        return if (result is ConnectionResult.Success) {
            ConnectionResult.Success(true)
        } else if (result is EventProcessNotCompleteFail) {
            waitScanEvent(service, keyword, result.index)
        } else {
            throw VelvezaConnectionException(9334, "unable to get event process")
        }
    }

    /**
     * Same polling as waitScanEvent, but the match is an event whose service is exactly
     * "converter" and whose event_id is 0; strAction is only passed through as the name of the
     * returned MediaAction.
     */
    private suspend fun checkEvent(strAction: String,startNo: Long = 0): MediaAction {
        val hmParams = hashMapOf(
            "act" to "get_event",
            "sid" to LoginInfoProvider.getInstance().sid,
            "start_no" to startNo
        )
        val response = getEventResponse(hmParams)

        val result = AiVideoResponseParserTool.parse(response) { json ->
            val jMsg = json.optJSONObject("msg") ?: throw VelvezaConnectionException(
                9000,
                "null msg"
            )
            val iLastNO = jMsg.optLong("last_no",startNo)
            val jEvents = jMsg.optJSONArray("events") ?: throw VelvezaConnectionException(
                9334,
                "unable to get event process"
            )

            var finishedProcess = false
            for (idx in 0 until jEvents.length()) {
                val data = mGson.fromJson(jEvents.get(idx).toString(), EventData::class.java)
                // The event name is not checked here, so any matching converter event counts,
                // whichever action caused it.
                if(data.service == "converter" ) {
                    if(data.data.event_id == 0L) {
                        finishedProcess = true
                    }
                }
            }
            if (finishedProcess) {
                return@parse MediaAction(strAction)
            } else {
                return@parse EventProcessNotCompleteFail(iLastNO + 1, -1, "")
            }

        }
        // A Success result builds a new MediaAction for strAction, a not-complete fail polls again
        // from its index, and any other result throws 9334.
        return when (result) {
            is ConnectionResult.Success -> {
                MediaAction(strAction)
            }
            is EventProcessNotCompleteFail -> {
                checkEvent(strAction, result.index)
            }
            else -> {
                throw VelvezaConnectionException(9334, "unable to get event process")
            }
        }
    }
}
