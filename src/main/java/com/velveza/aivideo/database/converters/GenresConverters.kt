/*
 * Room type-converter pair that stores an ArrayList of Genre as one JSON text column and rebuilds
 * it, with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.velveza.aivideo.entities.data.Genre
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GenresConverters {
    @TypeConverter
    fun convertActorList(list:ArrayList<Genre>):String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun revertActorList(strList:String):ArrayList<Genre>{
        val gson = Gson()
        // The anonymous TypeToken carries the element type, so Gson builds Genre objects instead
        // of generic maps.
        return gson.fromJson(strList, object : TypeToken<ArrayList<Genre?>?>() {}.type)
    }
}
