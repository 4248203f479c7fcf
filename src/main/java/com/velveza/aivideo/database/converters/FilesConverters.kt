/*
 * Room type-converter pair that stores an ArrayList of FileInfo as one JSON text column and
 * rebuilds it, with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.velveza.aivideo.entities.data.FileInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FilesConverters {
    @TypeConverter
    fun convertFileInfoList(list:ArrayList<FileInfo>):String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun revertFileInfoList(strList:String):ArrayList<FileInfo>{
        val gson = Gson()
        // The anonymous TypeToken carries the element type, so Gson builds FileInfo objects
        // instead of generic maps.
        return gson.fromJson(strList, object : TypeToken<ArrayList<FileInfo?>?>() {}.type)
    }
}
