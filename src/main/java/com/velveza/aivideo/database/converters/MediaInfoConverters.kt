/*
 * Room type-converter pair that writes a single MediaInfo object as one JSON text column and reads
 * it back, with a new Gson made on each call.
 */
package com.velveza.aivideo.database.converters

import androidx.room.TypeConverter
import com.velveza.aivideo.entities.data.MediaInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MediaInfoConverters {
    @TypeConverter
    fun convertMediaInfoList(info:MediaInfo):String {
        val gson = Gson()
        return gson.toJson(info)
    }

    @TypeConverter
    fun revertMediaInfo(strInfo:String):MediaInfo{
        val gson = Gson()
        // The TypeToken names the target class, so the JSON is rebuilt as a MediaInfo instance.
        return gson.fromJson(strInfo, object : TypeToken<MediaInfo?>() {}.type)
    }
}
