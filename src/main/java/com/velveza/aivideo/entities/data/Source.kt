/*
 * A Gson-mapped folder source; a Kotlin caller that omits lsTime gets an empty string, and one
 * that omits srcId gets -1.
 */
package com.velveza.aivideo.entities.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Source (
    @SerializedName("folder_path") val folderPath: String,
    @SerializedName("ls_time") val lsTime: String = "",
    @SerializedName("src_id") val srcId: Int = -1
) : Serializable
