/*
 * Room type-converter pair that stores an ArrayList of Actor as one JSON text column and rebuilds
 * it, with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.velveza.aivideo.entities.data.Actor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActorsConverters {
    @TypeConverter
    fun convertActorList(list:ArrayList<Actor>):String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun revertActorList(strList:String):ArrayList<Actor>{
        val gson = Gson()
        // The anonymous TypeToken carries the element type, so Gson builds Actor objects instead
        // of generic maps.
        return gson.fromJson(strList, object : TypeToken<ArrayList<Actor?>?>() {}.type)
    }
}
