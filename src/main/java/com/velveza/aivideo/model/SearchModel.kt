/*
 * Runs searches for media and actors against the index endpoint and turns the JSON replies into
 * typed results. Each of the three calls builds a parameter map with an action name, the current
 * session id and paging and sort values. It sends the map through getIndexResponse, then passes
 * the reply to AiVideoResponseParserTool.parse with a lambda that reads the "msg" object and
 * decodes each array item with mGson. search and searchActors return the ConnectionResult
 * directly, while flowSearch wraps the media search in a Flow of plain maps.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.cgi.AiVideoResponseParserTool
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.model.data.MediaData
import com.velveza.aivideo.model.data.SearchInfoActorData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchModel : BaseModel() {

    /**
     * With the defaults this asks for the first 100 items, starting at offset 0, with empty key
     * and filters.
     */
    suspend fun search(
        orderBy: Int = 0,
        order: Int = 0,
        sType: Int = 0,
        key: String = "",
        filters: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): ConnectionResult<MediaData> {
        // The sid is read from LoginInfoProvider on every call, so each request carries whatever
        // session is current at that moment.
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "l_search",
            "sid" to LoginInfoProvider.getInstance().sid,
            "order_by" to orderBy,
            "order" to order,
            "start" to start,
            "count" to count,
            "content" to content,
            "s_type" to sType,
            "filters" to filters,
            "key" to key
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { root ->
            val list: MutableList<SearchInfo> = ArrayList()
            // A missing "msg" object is thrown as code 9000 inside the parser lambda rather than
            // returned as a value.
            val msg = root.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")
            // Total falls back to -1 when the key is absent, so a missing count differs from a
            // real zero.
            val total = msg.optInt("total", -1)
            val result = msg.optJSONArray("result")
                ?: throw VelvezaConnectionException(9308, "search failed")
            for (i in 0 until result.length()) {
                // Each array element is turned back into a JSON string and decoded into SearchInfo
                // by Gson.
                val info = mGson.fromJson(result[i].toString(), SearchInfo::class.java)
                // A gpId of -1 is replaced by the nested group's id, so gpId -1 with group.id 42
                // becomes 42.
                if (info.gpId == -1) info.gpId = info.group.id
                list.add(info)
            }
            MediaData(total, list)
        }
    }

    suspend fun searchActors(
        orderBy: Int = 0,
        order: Int = 0,
        aType: Int = 0,
        key: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): ConnectionResult<SearchInfoActorData> {
        val map: HashMap<String, Any> = hashMapOf(
            "act" to "get_actors",
            "sid" to LoginInfoProvider.getInstance().sid,
            "order_by" to orderBy,
            "order" to order,
            "start" to start,
            "count" to count,
            "content" to content,
            "a_type" to aType,
            "key" to key
        )

        val response = getIndexResponse(map)
        return AiVideoResponseParserTool.parse(response) { root ->
            val list: MutableList<SearchInfoActor> = ArrayList()
            val msg = root.optJSONObject("msg")
                ?: throw VelvezaConnectionException(9000, "null msg")
            val total = msg.optInt("total", -1)
            // Actor entries sit under "actors" instead of "result", and a missing array is thrown
            // as code 9308.
            val result = msg.optJSONArray("actors")
                ?: throw VelvezaConnectionException(9308, "search failed")
            for (i in 0 until result.length()) {
                // Unlike media results, actor entries get no gpId adjustment after decoding.
                list.add(mGson.fromJson(result[i].toString(), SearchInfoActor::class.java))
            }
            SearchInfoActorData(total, list)
        }
    }

    /**
     * The flow builder is cold, so the request only runs when the returned Flow is collected.
     */
    suspend fun flowSearch(
        orderBy: Int = 0,
        order: Int = 0,
        sType: Int = 0,
        key: String = "",
        filters: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1,
    ): Flow<Map<String, Any>> =
        flow {
            val map: HashMap<String, Any> = hashMapOf(
                "act" to "l_search",
                "sid" to LoginInfoProvider.getInstance().sid,
                "order_by" to orderBy,
                "order" to order,
                "start" to start,
                "count" to count,
                "content" to content,
                "s_type" to sType,
                "filters" to filters,
                "key" to key
            )

            val response = getIndexResponse(map)
            // Success emits the parsed map as is. Failure emits total 0 rather than -1, so
            // collectors see the same map shape in both cases.
            when (val result = AiVideoResponseParserTool.parse(response) { root ->
                val list: MutableList<SearchInfo> = ArrayList()
                val msg = root.optJSONObject("msg")
                    ?: throw VelvezaConnectionException(9000, "null msg")
                val result = msg.optJSONArray("result")
                    ?: throw VelvezaConnectionException(9308, "search failed")
                for (i in 0 until result.length()) {
                    val tag = mGson.fromJson(result[i].toString(), SearchInfo::class.java)
                    if (tag.gpId == -1) tag.gpId = tag.group.id
                    list.add(tag)
                }
                // The map has the keys "total" and "list", with total set to -1 when the reply
                // omits it.
                hashMapOf("total" to msg.optInt("total", -1), "list" to list)
            }) {
                is ConnectionResult.Success -> emit(result.data)

                // on failure an empty result is emitted
                is ConnectionResult.Fail -> emit(hashMapOf("total" to 0, "list" to ArrayList<Any>()))
            }
        }
}
