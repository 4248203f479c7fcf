/*
 * Room type-converter pair that stores an ArrayList of Writer as one JSON text column and rebuilds
 * it, with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.velveza.aivideo.entities.data.Writer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WritersConverters {
    @TypeConverter
    fun convertActorList(list:ArrayList<Writer>):String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun revertActorList(strList:String):ArrayList<Writer>{
        val gson = Gson()
        // The anonymous TypeToken carries the element type, so Gson builds Writer objects instead
        // of generic maps.
        return gson.fromJson(strList, object : TypeToken<ArrayList<Writer?>?>() {}.type)
    }
}
