/*
 * Room type-converter pair that stores an ArrayList of Int as a JSON array string and rebuilds it,
 * with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SeasonsConverters {
    @TypeConverter
    fun convertSeasonList(list:ArrayList<Int>):String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun revertSeasonList(strList:String):ArrayList<Int>{
        val gson = Gson()
        // Without the TypeToken Gson would read the numbers as Double; with it, [1,2] comes back
        // as Ints 1 and 2.
        return gson.fromJson(strList, object : TypeToken<ArrayList<Int?>?>() {}.type)
    }
}
