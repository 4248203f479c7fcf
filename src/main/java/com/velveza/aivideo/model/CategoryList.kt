/*
 * Turns a category response into CategoryData: cat picks which array under msg is read (years,
 * genres or actors), each element is converted, and a missing msg, a missing array or an unknown
 * cat throws VelvezaConnectionException.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Genre
import com.velveza.aivideo.entities.data.Year
import com.velveza.aivideo.model.data.CategoryData
import com.velveza.connection.kt.VelvezaConnectionException

import org.json.JSONObject

// cat: 0 = years, 1 = genres, 2 = actors
internal fun parseCategoryList(cat: Int, model: HomeModel, obj: JSONObject): CategoryData {
    val msg = obj.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    // total is -1 when the field is absent, unlike a real count of zero.
    val total = msg.optInt("total", -1)
    return when (cat) {
        0 -> {
            val years = ArrayList<Year>()
            val yearArray = msg.optJSONArray("years")
                ?: throw VelvezaConnectionException(9310, "category year list null")
            // optInt yields 0 for a non-numeric entry, so such an entry becomes Year(0) instead of
            // failing.
            repeat(yearArray.length()) { index -> years.add(Year(yearArray.optInt(index))) }
            CategoryData(total, years)
        }
        1 -> {
            val genres = ArrayList<Genre>()
            val genreArray = msg.optJSONArray("genres")
                ?: throw VelvezaConnectionException(9311, "category genre list null")
            // Each element is turned back into JSON text and parsed by the model's shared Gson.
            repeat(genreArray.length()) { index ->
                genres.add(model.mGson.fromJson(genreArray[index].toString(), Genre::class.java))
            }
            // Genres fill the last slot, while the years and actors slots stay empty.
            CategoryData(total, emptyList(), emptyList(), genres)
        }
        2 -> {
            val actors = ArrayList<Actor>()
            val actorArray = msg.optJSONArray("actors")
                ?: throw VelvezaConnectionException(9312, "category actor list null")
            repeat(actorArray.length()) { index ->
                actors.add(model.mGson.fromJson(actorArray[index].toString(), Actor::class.java))
            }
            CategoryData(total, emptyList(), actors, emptyList())
        }
        else -> throw VelvezaConnectionException(9009, "params error")
    }
}
